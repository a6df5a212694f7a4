/*
 * Finds the fragment's tab strip and recycler view in the inflated root and assigns them to its
 * fields, after the base class has bound the shared title-bar views; unbind clears the fields
 * before the base class clears its own.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

public class FaceTrainingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FaceTrainingFragment target;

  @UiThread
  public FaceTrainingFragment_ViewBinding(FaceTrainingFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is absent from the layout or the view is not of the given type, naming the
    // field in the message.
    target.tlTopIndicator = Utils.findRequiredViewAsType(source, R.id.tl_top_indicator, "field 'tlTopIndicator'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FaceTrainingFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTopIndicator = null;
    target.recyclerView = null;

    // Own fields are cleared first, then the base class releases the views it bound.
    super.unbind();
  }
}
