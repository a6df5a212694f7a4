/*
 * Binds LoginActivity's eight view fields to views in its inflated layout and nulls them again on
 * unbind. No click listeners are attached here, so the activity's public click methods are reached
 * some other way. A second unbind throws because target is already null.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_samr.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // The base binding fills the base activity's fields first.
    super(target, source);

    this.target = target;

    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The field ivLogo is bound to the id login_logo; field and id names differ here.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'ivLogo'", ImageView.class);
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    // registered_account and tvRegister are separate views that the activity shows or hides by
    // flavor.
    target.registered_account = Utils.findRequiredViewAsType(source, R.id.registered_account, "field 'registered_account'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // unbind can succeed only once; target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;
    target.ivLogo = null;
    target.tvLoginType = null;
    target.tvSendCode = null;
    target.tvForgetPassword = null;
    target.registered_account = null;
    target.tvRegister = null;

    // The base binding is cleared after this class's fields.
    super.unbind();
  }
}
