/*
 * Connects PopupMessageActivity's tvMessage field to its text view on construction and clears it
 * on unbind, then passes on to the base binding for the fields it owns.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

/**
 * Butter Knife binding for PopupMessageActivity: finds its message.
 */
public class PopupMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PopupMessageActivity target;

  @UiThread
  public PopupMessageActivity_ViewBinding(PopupMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the layout lacks a TextView tv_message, so the field is
    // never left null.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    PopupMessageActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;

    super.unbind();
  }
}
