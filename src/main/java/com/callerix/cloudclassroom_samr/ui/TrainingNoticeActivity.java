/*
 * Displays a training notice passed in by the launching screen under the key trainingNotice, under
 * a fixed title, with the back button closing the screen.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.R;

public class TrainingNoticeActivity extends BaseActivity {
    @BindView(R.id.tv_training_notice)
    TextView tvTrainingNotice;

    @Override
    public void initViewData() {
        tvTitleBar.setText(R.string.tv_training_notice);
        tvTrainingNotice.setText(getIntent().getStringExtra("trainingNotice"));
        // The extra is parsed as HTML, so markup in the notice shows as styled text.
        tvTrainingNotice.setText(Html.fromHtml(getIntent().getStringExtra("trainingNotice")));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_training_notice;
    }
}
