/*
 * Binds MessageDetailActivity's three text views by id and wires the back image to onViewClicked;
 * unbind reverses both steps.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

public class MessageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageDetailActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the back view.
   */
  private View backButton;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backButton = view;
    // The debounced listener ignores a second tap arriving before the first is handled, so one
    // press calls onViewClicked, and thus finish, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    // The first unbind leaves target null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBar = null;
    target.tvTitle = null;
    target.tvContent = null;

    // Removing the listener stops a later tap from reaching an activity whose bound fields are now
    // null.
    backButton.setOnClickListener(null);
    backButton = null;

    super.unbind();
  }
}
