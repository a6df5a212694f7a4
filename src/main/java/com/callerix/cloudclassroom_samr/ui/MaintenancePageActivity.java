/*
 * Shows the maintenance page in a WebView. initViewData configures the view through WebViewHelper,
 * then loads the under_construction_url held in interfacesBean, and callDestroy recycles the
 * helper. Back closes the screen at once instead of stepping through the page history.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.webkit.WebView;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.view.WebViewHelper;

/**
 * 页面维护
 */
public class MaintenancePageActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    private WebViewHelper webViewHelper;
    @Override
    public void initViewData() {
         webViewHelper = new WebViewHelper(this, webView, ivBack);
        webViewHelper.build();
        webView.loadUrl(interfacesBean.under_construction_url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_maintenance_page;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void callDestroy() {
        super.callDestroy();
        webViewHelper.recycler();
        webViewHelper=null;
    }
}
