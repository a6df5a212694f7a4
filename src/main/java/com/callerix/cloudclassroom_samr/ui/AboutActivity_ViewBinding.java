/*
 * Connects AboutActivity's fields and back click to the views of its layout, on top of the base
 * binding. The constructor runs the base binding first, then looks up the four text views and
 * attaches the click. unbind clears these in turn and then calls the base unbind. The pair must be
 * used once each, in that order.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AboutActivity target;

  private View backView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, and its description string names the field in that error.
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.tvAppPhone = Utils.findRequiredViewAsType(source, R.id.tv_app_phone, "field 'tvAppPhone'", TextView.class);
    target.tvAppQq = Utils.findRequiredViewAsType(source, R.id.tv_app_qq, "field 'tvAppQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores a repeat click that comes in quickly after the first, so
    // finish is not requested twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind is refused, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBar = null;
    target.tvAppVersion = null;
    target.tvAppPhone = null;
    target.tvAppQq = null;

    // The listener is removed, so the back view no longer holds the activity.
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
