/*
 * Displays one notice passed in by the caller. The intent must carry a JMessageBean.NoticeBean
 * under the "message" extra: its type becomes the bar title, and its title and content fill the
 * two text views. The back button only closes the screen.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JMessageBean;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public void initViewData() {
        JMessageBean.NoticeBean serializableExtra = (JMessageBean.NoticeBean) getIntent().getSerializableExtra("message");
        tvTitleBar.setText(serializableExtra.type);
        tvTitle.setText(serializableExtra.title);
        tvContent.setText(serializableExtra.content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
