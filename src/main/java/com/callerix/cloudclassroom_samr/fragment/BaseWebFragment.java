/*
 * Fragment that loads its layout's WebView through WebViewHelper, with the hint overlay and back
 * button hidden.
 */
package com.callerix.cloudclassroom_samr.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.view.WebViewHelper;

public class BaseWebFragment extends BaseFragment {
    @BindView(R.id.webView)
    WebView webView;

    private WebViewHelper webHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViewData() {
        hideHint();

        // ivBack must exist in this layout, because it is passed to the helper and then hidden.
        webHelper = new WebViewHelper(this, webView, 1, ivBack);
        webHelper.build();
        ivBack.setVisibility(View.GONE);
    }
}
