/*
 * Edits one text value: the caller supplies the screen title in the "title" extra and the starting
 * text in the "info" extra. initViewData also shows a confirm label on the right of the title bar.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.R;

/**
 * 修改个人信息
 */
public class ModifyInfoActivity extends BaseActivity {


    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_user_info)
    EditText tvUserInfo;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;

    @Override
    public void initViewData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String info = intent.getStringExtra("info");
        tvUserInfo.setText(info);
        tvTitleBar.setText(title);
        tvRight.setText(R.string.btn_confirm);
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_info;
    }


    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.tv_right})
    public void onViewClicked(View view) {
        // One handler serves three views: back closes the screen, the delete icon empties the
        // field and keeps the screen open, and confirm reads the entered text and then closes.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                String s = tvUserInfo.getText().toString();
                finish();
                break;
            case R.id.iv_delete:
                tvUserInfo.setText("");
                break;
        }
    }
}
