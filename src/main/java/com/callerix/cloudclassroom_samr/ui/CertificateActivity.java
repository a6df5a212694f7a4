/*
 * Shows one certificate fetched from the server and lets the user download its image into external
 * storage. initViewData reads the title, box and category id from the intent, shows the right-hand
 * download icon and posts the request with this activity as the listener. The reply arrives in
 * onNetSuccess or onNetError. A successful reply is parsed into the certificate field, which fills
 * the text views and the image and also controls the download click: before any reply the click
 * does nothing, and when is_completed is 0 the server's message is shown instead. A download
 * writes a PNG named by the current time and then asks the media scanner to index it.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.JBoxBean;
import com.callerix.cloudclassroom_samr.bean.JCertificateBean;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.UrlUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

import java.io.File;

import org.xutils.http.RequestParams;

public class CertificateActivity extends BaseActivity {

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_bianhao)
    TextView tvBianhao;
    @BindView(R.id.tv_subject_name)
    TextView tvSubjectName;
    @BindView(R.id.tv_branch_name)
    TextView tvBranchName;
    @BindView(R.id.tv_certificate_time)
    TextView tvCertificateTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.iv_zhengshu)
    ImageView iv_zhengshu;

    /**
     * Set from the "box" extra; loadCertificate reads box.tool_url and box.id without a null
     * check, so the activity needs this extra.
     */
    private JBoxBean.BoxBean box;
    private String categoryId;
    /**
     * Request code for the only request this screen sends, so onNetSuccess does not filter replies
     * by code.
     */
    private final int defaultFlag = 0;
    /**
     * Stays null until the first successful reply; onViewClicked checks it before offering a
     * download.
     */
    private JCertificateBean.CertificateBean certificate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("moduleName"));
        box = (JBoxBean.BoxBean) getIntent().getSerializableExtra("box");
        categoryId = getIntent().getStringExtra("category_id");
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.zhengshu_down);
        loadCertificate();
    }

    void loadCertificate() {
        // The last argument is built from the box id, for example id 12 gives "12_discuss.json".
        NetworkClient.getInstance().post(defaultFlag, RequestFactory.createClassCourseParams(box.tool_url, categoryId + "", box.id, box.id + "_discuss.json"), this);
    }

    @Override
    public void initRetrievingData() {
        // Retry hook that re-sends the same request.
        loadCertificate();
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        super.onNetSuccess(result);
        // Hides the empty or network placeholder before the fields are filled.
        dismissDataOrNet();
        showCertificate(result.body);
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        super.onNetError(error);
        // Shows the placeholder for this error code and leaves certificate unchanged, so after a
        // failed first load the download icon does nothing.
        showDataOrNet(error.errorCode);
    }

    void showCertificate(String json) {
        // The body is parsed with Gson, and its certificate object is read without a null check,
        // so the reply must contain one.
        JCertificateBean jCertificateBean = JsonUtil.getGson().fromJson(json, JCertificateBean.class);
        certificate = jCertificateBean.certificate;
        tvBianhao.setText(certificate.certificate_no);
        tvSubjectName.setText(certificate.class_name);
        tvBranchName.setText(certificate.site_name);
        tvCertificateTime.setText(certificate.certificate_time);
        tvStartTime.setText(certificate.class_start_time);
        tvEndTime.setText(certificate.class_end_time);
        // The same drawable is passed for both trailing arguments, and the relative
        // certificate_url is first made absolute.
        com.callerix.cloudclassroom_samr.util.ImageUtil.ImageLoader.loadImage(UrlUtil.getFullUrl(certificate.certificate_url), iv_zhengshu, R.mipmap.zhengshu, R.mipmap.zhengshu);
    }

    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // A certificate with is_completed 0 is not downloadable, so only the server's
                // message is shown.
                if (certificate != null && certificate.is_completed == 0) {
                    ToastUtil.show(certificate.message);
                } else if (certificate != null) {
                    // The file goes in the external storage root and is named by the current
                    // millisecond count, as in "<millis>.png", so repeat downloads never overwrite
                    // each other.
                    final String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
                    // The message is set before the dialog is shown so that it appears with the
                    // right text.
                    getLoadingCustom().setMessage("下载中");
                    showWaitingDialog();
                    RequestParams params = RequestFactory.createBaseParams();
                    params.setUri(UrlUtil.getFullUrl(certificate.certificate_url));
                    params.setSaveFilePath(savePath);
                    // With a save path set, the xUtils GET writes the response body to that file
                    // and hands the File to the callback.
                    NetworkClient.getInstance().getHttpManager().get(params, new org.xutils.common.Callback.ProgressCallback<File>() {
                        @Override
                        public void onWaiting() {
                        }

                        @Override
                        public void onStarted() {
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isDownloading) {
                        }

                        @Override
                        public void onSuccess(File result) {
                            // The scan broadcast makes the new image visible to gallery apps
                            // without waiting for a rescan.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(new File(savePath)); // 指定要扫描的文件路径
                            intent.setData(uri);
                            activity.sendBroadcast(intent);
                            // The saved path is appended to the hint text so the user can find the
                            // file.
                            Toast.makeText(activity, getString(R.string.hint_save_file) + savePath, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            ToastUtil.show("下载失败", 1);
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {
                            // xUtils calls onFinished after success, error or cancel, so the
                            // waiting dialog closes on every outcome.
                            dismWaitingDialog();
                        }
                    });
                }
                break;
        }
    }
}
