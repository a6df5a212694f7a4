package com.callerix.cloudclassroom_samr.ui;

import com.callerix.cloudclassroom_samr.R;

/**
 * The downloads in progress; in edit mode rows can be picked. Not working yet: only the screen
 * and its title; a later issue brings its work.
 */
public class DownloadingActivity extends BaseActivity {
    public boolean editMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.learn_download);
    }

    public void onSelectionChanged() {
    }

    public void onDownloadFinished() {
    }
}
