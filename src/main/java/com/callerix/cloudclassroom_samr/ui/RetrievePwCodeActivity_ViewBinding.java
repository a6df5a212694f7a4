/*
 * Fills the four input fields and the send-code text of a RetrievePwCodeActivity. It routes both
 * the send-code and the submit taps to the same onViewClicked, which tells them apart by view id.
 * Every view is required, so a layout missing one fails when binding instead of later. unbind
 * clears this binding's fields and listeners first, then the base binding's.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

/**
 * Butter Knife binding for RetrievePwCodeActivity (and RegisteredAccountActivity): finds its
 * fields and routes its taps.
 */
public class RetrievePwCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RetrievePwCodeActivity target;

  /**
   * View references are kept only so unbind can remove the listeners it set.
   */
  private View viewTvSendCode;

  private View viewBtnSubmit;

  @UiThread
  public RetrievePwCodeActivity_ViewBinding(final RetrievePwCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // etRealname is required even on the screen that hides it, so the shared layout must always
    // contain it.
    target.etRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'etRealname'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // tv_send_code is both a field and a tap target, so it is found once as a View and then cast.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    viewTvSendCode = view;
    // The debouncing listener drops taps that follow one another too closely, so a quick double
    // tap sends the code once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit button is not stored in the activity; only its tap is wired.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RetrievePwCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind throws above.
    this.target = null;

    target.etMobile = null;
    target.etCode = null;
    target.etRealname = null;
    target.etPassword = null;
    target.tvSendCode = null;

    viewTvSendCode.setOnClickListener(null);
    viewTvSendCode = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;

    super.unbind();
  }
}
