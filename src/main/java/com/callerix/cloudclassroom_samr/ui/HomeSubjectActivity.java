package com.callerix.cloudclassroom_samr.ui;

import com.callerix.cloudclassroom_samr.R;

/**
 * A subject (topic) and its courses; extras subject_id, subject_name. Not working yet: only the screen and its title; a later issue brings its work.
 */
public class HomeSubjectActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("subject_name"));
    }
}
