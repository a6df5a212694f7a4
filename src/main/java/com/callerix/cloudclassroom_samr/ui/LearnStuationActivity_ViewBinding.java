/*
 * Connects LearnStuationActivity's recyclerView field to its view on construction and clears it on
 * unbind, then lets the base binding release the fields it owns.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

/**
 * Butter Knife binding for LearnStuationActivity: finds its course list.
 */
public class LearnStuationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LearnStuationActivity target;

  @UiThread
  public LearnStuationActivity_ViewBinding(LearnStuationActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the layout lacks a recyclerView of this type, so the field
    // is never left null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LearnStuationActivity target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
