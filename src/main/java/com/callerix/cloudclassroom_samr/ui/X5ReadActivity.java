package com.callerix.cloudclassroom_samr.ui;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.R;

/**
 * Reads a downloaded course document; extras courseBean, scormBean, file_path. Not working yet:
 * only the screen and its title; a later issue brings its work.
 */
public class X5ReadActivity extends BaseActivity {
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_x5_read;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(((com.callerix.cloudclassroom_samr.bean.ScormBean) getIntent().getSerializableExtra("scormBean")).sco_name);
    }

    void onViewClicked() {
        finish();
    }
}
