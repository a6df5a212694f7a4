/*
 * Shows a fixed tip title and the text passed in the txt extra; nothing is fetched.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.widget.TextView;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.R;

/**
 * A notice the server sends the user (a refused registration); extra txt.
 */
public class PopupMessageActivity extends BaseActivity {
    @BindView(R.id.tv_message)
    TextView tvMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_popup_message;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.tv_tip);
        // A missing txt extra gives null, which the TextView shows as empty.
        tvMessage.setText(getIntent().getStringExtra("txt"));
    }
}
