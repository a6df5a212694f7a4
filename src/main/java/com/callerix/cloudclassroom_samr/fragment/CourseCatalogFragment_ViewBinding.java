package com.callerix.cloudclassroom_samr.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

/**
 * Butter Knife binding for CourseCatalogFragment: finds its item list.
 */
public class CourseCatalogFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CourseCatalogFragment target;

  @UiThread
  public CourseCatalogFragment_ViewBinding(CourseCatalogFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseCatalogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
