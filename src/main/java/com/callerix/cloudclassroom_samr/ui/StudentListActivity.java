package com.callerix.cloudclassroom_samr.ui;

import com.callerix.cloudclassroom_samr.R;

/**
 * A class's students (toolbox). Not working yet: only the screen and its title; a later issue brings its work.
 */
public class StudentListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("moduleName"));
    }
}
