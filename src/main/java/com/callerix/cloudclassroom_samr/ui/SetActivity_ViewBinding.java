/*
 * Binds SetActivity's swMobilePlay and routes tv_about and btn_logout taps to onViewClicked, which
 * switches on the view id. All three views are required, so a layout missing one fails at bind
 * time. unbind clears the switch field, removes both listeners, and lets the base binding clear
 * its fields last.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

/**
 * Butter Knife binding for SetActivity: finds its switch and routes its taps.
 */
public class SetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetActivity target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View viewTvAbout;

  private View viewBtnLogout;

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.swMobilePlay = Utils.findRequiredViewAsType(source, R.id.sw_mobile_play, "field 'swMobilePlay'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClicked'");
    viewTvAbout = view;
    // Debouncing drops a tap that follows another too closely, so one press cannot open about or
    // log out twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // target is cleared first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swMobilePlay = null;

    viewTvAbout.setOnClickListener(null);
    viewTvAbout = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;

    super.unbind();
  }
}
