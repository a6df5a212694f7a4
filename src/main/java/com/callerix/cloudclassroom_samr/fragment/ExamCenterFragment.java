/*
 * Shows a web page whose address is interfaceBean.evaluation with the user id appended.
 * initViewData sets up the WebViewHelper and title, then loads the page if the network is
 * available and otherwise shows the no-network view; onHintClick repeats that same check. Links
 * tapped inside the page open in BaseWebActivity instead of loading in place, and release recycles
 * the helper.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.ui.BaseWebActivity;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.view.WebViewHelper;

public class ExamCenterFragment extends BaseWebFragment {
    private WebViewHelper webViewHelper;

    @BindView(R.id.webView)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }


    void loadPage() {
        // The user id is appended after a literal "?", so evaluation is expected to carry no query
        // string of its own.
        webView.loadUrl(interfaceBean.evaluation + "?user_id=" + MyApplication.getUserId());
        webView.setWebViewClient(new WebViewClient() {

            // every link opens in its own web page screen
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // The new screen's title comes from the link's title query parameter, falling back
                // to tab_test_center when it is missing or empty.
                Uri uri = Uri.parse(url);
                String title = uri.getQueryParameter("title");
                if (TextUtils.isEmpty(title)) {
                    title = getString(R.string.tab_test_center);
                }
                Intent intent = new Intent(activity, BaseWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                startActivity(intent);
                // Returning true stops this WebView from loading the link itself.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public void initViewData() {
        // Any hint left from an earlier state is cleared before the network check decides what to
        // show.
        hideHint();
        webViewHelper = new WebViewHelper(this, webView, 1, ivBack);
        webViewHelper.build();
        tvTitleBar.setText(R.string.tab_test_center);
        ivBack.setVisibility(View.INVISIBLE);
        if (NetworkClient.isNetworkAvailable()) {
            loadPage();
        } else {
            showNoNet();
        }
    }

    @Override
    public void onHintClick() {
        hideHint();
        if (NetworkClient.isNetworkAvailable()) {

            loadPage();
        } else {
            showNoNet();
        }
    }

    @Override
    public void release() {
        super.release();
        // The helper is recycled and then dropped, so it must exist when release runs.
        webViewHelper.recycler();
        webViewHelper = null;
    }

}
