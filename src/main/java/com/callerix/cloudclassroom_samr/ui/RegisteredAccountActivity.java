package com.callerix.cloudclassroom_samr.ui;

import com.callerix.cloudclassroom_samr.R;

/**
 * Registration of an account. Not working yet: only the screen and its title; a later issue brings its work.
 */
public class RegisteredAccountActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.login_registered_account);
    }
}
