/*
 * Shows the title and description of one schoolwork item that the caller passes under the intent
 * key "task", as TaskActivity does on a list tap; the back view closes the screen.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JTaskBean;

public class TaskDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.tv_task);
        JTaskBean.SchoolworkBean schoolwork = ((JTaskBean.SchoolworkBean) getIntent().getSerializableExtra("task"));
        tvTitle.setText(schoolwork.title);
        tvContent.setText(schoolwork.description);
    }
}
