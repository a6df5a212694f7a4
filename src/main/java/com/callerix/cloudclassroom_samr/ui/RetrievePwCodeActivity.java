package com.callerix.cloudclassroom_samr.ui;

import com.callerix.cloudclassroom_samr.R;

/**
 * Password recovery by SMS code. Not working yet: only the screen and its title; a later issue brings its work.
 */
public class RetrievePwCodeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.tv_retrieve_password);
    }
}
