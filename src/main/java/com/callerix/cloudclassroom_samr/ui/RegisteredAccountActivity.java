/*
 * Reuses the password recovery screen's flow and changes only its hooks: the title, a visible
 * real-name field, the register SMS address and the register submit parameters. The code button
 * and the submit button behave as they do in the parent.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.view.View;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

import org.xutils.http.RequestParams;

/**
 * Registration of an account: the recovery screen's SMS code, with the real name, for a mobile
 * not registered yet.
 */
public class RegisteredAccountActivity extends RetrievePwCodeActivity {

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.login_registered_account);
        // The parent hides this field, so without showing it the user could not enter the real
        // name sent at submit.
        etRealname.setVisibility(View.VISIBLE);
    }

    @Override
    String smsUrl() {
        return interfacesBean.register_sms;
    }

    @Override
    RequestParams submitParams() {
        return RequestFactory.createSmsRegisterParams(interfacesBean.register, etMobile.getText().toString(),
                etCode.getText().toString(), etRealname.getText().toString(), etPassword.getText().toString());
    }
}
