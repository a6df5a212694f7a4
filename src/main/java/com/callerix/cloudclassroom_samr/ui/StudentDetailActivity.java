package com.callerix.cloudclassroom_samr.ui;

import com.callerix.cloudclassroom_samr.R;

/**
 * A person of a class; bundle userBean, extra type. Not working yet: only the screen and its title; a later issue brings its work.
 */
public class StudentDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.tv_person);
    }
}
