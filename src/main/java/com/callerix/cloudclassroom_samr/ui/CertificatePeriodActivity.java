/*
 * Shows a local image file in a zoomable TouchImageView, with the title and file path taken from
 * the "title" and "path" intent extras; the back icon closes the screen.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.net.Uri;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.view.TouchImageView;

import java.io.File;

public class CertificatePeriodActivity extends BaseActivity {

    @BindView(R.id.img_touch)
    TouchImageView imgTouch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate_period;
    }

    @Override
    public void initViewData() {
        // tvTitleBar is not declared in this class, so it comes from BaseActivity.
        tvTitleBar.setText(getIntent().getStringExtra("title"));
        // new File(null) throws NullPointerException, so the "path" extra is required.
        File file = new File(getIntent().getStringExtra("path"));
        Glide.with(this).load(Uri.fromFile(file)).into(imgTouch);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
