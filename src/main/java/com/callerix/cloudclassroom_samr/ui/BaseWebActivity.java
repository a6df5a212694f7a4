/*
 * Hosts one WebView page whose behaviour is chosen by the integer "type" intent extra; the page
 * address, title and extra data also come from the intent. initViewData configures the WebView
 * through WebViewHelper, adjusts the title bar, builds the first URL for the chosen type, signs it
 * with UrlUtil and loads it. Later navigations go through the WebViewClient, which re-attaches the
 * token only for the first page's host. WebViewHelper keeps a stack of finished page URLs; it
 * drives back navigation and, in the samr_dzdg flavor, whether the back arrow or the logout text
 * is shown. For type 9 a one-second ticker feeds a CourseProgressCalculator until callDestroy
 * disposes it, and the chrome client swaps the page for a full-screen video container when the
 * page asks for one.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.ScormBean;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.AppFlavor;
import com.callerix.cloudclassroom_samr.util.CourseProgressCalculator;
import com.callerix.cloudclassroom_samr.util.LogUtil;
import com.callerix.cloudclassroom_samr.util.UrlUtil;
import com.callerix.cloudclassroom_samr.view.ListPopupWindow;
import com.callerix.cloudclassroom_samr.view.LoadingDialog;
import com.callerix.cloudclassroom_samr.view.WebViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseWebActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Screen mode from the "type" extra, 0 when absent. Type 1 adds the year picker, 9 tracks
     * study time and 10 hides back and appends the user id. Types 1, 2 and -1 make the back arrow
     * finish the screen, and -2 is exempt from the samr_dzdg title-bar changes.
     */
    int type;
    /**
     * initUrl is the type 1 base address without a query, kept so each year choice can rebuild the
     * full URL; selectYear is the last chosen entry.
     */
    String initUrl,selectYear;
    List<String> years;
    /**
     * Position of the last chosen year, re-highlighted each time the popup opens; starts at the
     * first entry.
     */
    private int indexItem = 0;
    private ListPopupWindow mKListPopupwindow;
    private ScormBean scormBean;
    private CourseBean courseBean;
    /**
     * Only created for type 9; the ticker's subscriber dereferences it on every tick.
     */
    private CourseProgressCalculator courseStudyUtil;
    /**
     * The type 9 study-time ticker.
     */
    private Disposable learningTicker;
    @BindView(R.id.root_title)
    RelativeLayout root_title;
    @BindView(R.id.flVideoContainer)
    FrameLayout flVideoContainer;
    /**
     * Created in initViewData and nulled in callDestroy; it owns the URL stack used by back
     * navigation and by onPageFinished.
     */
    private WebViewHelper webViewHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initRetrievingData() {

    }

    @Override
    public void initViewData() {
        // Set up first so that onPageFinished and the back handlers have a URL stack to work with.
        webViewHelper = new WebViewHelper(this, webView, ivBack);
        webViewHelper.build();
        webView.setWebChromeClient(new BaseWebChromeClient());

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);

        tvTitleBar.setText(title);

        // In the samr_dzdg flavor, except type -2, the first page shows a logout text instead of
        // the back arrow, and onPageFinished swaps them once the stack grows. The title extra must
        // be non-null here because isEmpty is called on it.
        if (AppFlavor.getFlavor().equals("samr_dzdg") && type != -2) {
            ivBack.setVisibility(View.GONE);
            tvTitleBar.setText(title.isEmpty() ? "党规党章规定事项" : title);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("退出");
        }



        if (type == 1) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.mipmap.schedule_ico);
            years = (List<String>) getIntent().getSerializableExtra("year");
            initPopwindow();
            initUrl = url;
            // Type 1 starts with an empty year parameter. For example, a base address with user id
            // 42 becomes base?user_id=42&year=, and the popup later replaces the year with the
            // chosen entry.
            url = url + "?user_id=" + MyApplication.getUserId() + "&year=";

        } else if (type == 9) {
            // Type 9 needs both the courseBean and scormBean extras: the title is read from
            // scormBean at once and the ticker starts straight away.
            courseBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
            scormBean = (ScormBean) getIntent().getSerializableExtra("scormBean");
            tvTitleBar.setText(scormBean.sco_name);
            courseStudyUtil = new CourseProgressCalculator(courseBean, scormBean);
            getLearningtime();

        } else if (type == 10) {
            ivBack.setVisibility(View.GONE);
            url = url + "?user_id=" + MyApplication.getUserId();
        }

        // Exposes an object named android_callback to page scripts; its call() closes this screen.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void call() {
                finish();
            }
        }, "android_callback");

        // Host of the first URL after the type-specific query changes and before signing. The
        // WebViewClient compares every later navigation against it to decide whether to send the
        // token.
        final String tokenHost = hostOf(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Hosts are compared case-insensitively, and a null host on either side counts as
                // a different site. So the token goes only to the first page's host, and only when
                // the user has a non-empty token.
                String host = hostOf(url);
                boolean sameHost = tokenHost != null && host != null && tokenHost.equalsIgnoreCase(host);
                if (sameHost && MyApplication.getUserBean() != null && !AppConfigUtil.isEmpty(MyApplication.getUserBean().token)) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("token", MyApplication.getUserBean().token);
                    view.loadUrl(url, headers);
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView the app handled the navigation, since loadUrl
                // above has already started it.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default handling cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page is pushed onto the helper's stack, so the stack size reflects
                // how deep the user has navigated.
                if (webViewHelper != null) {
                    webViewHelper.addUrlStack(url);
                }

                // Stack size 1 means the first page, so the back arrow is hidden and the logout
                // text shown; size 2 or more swaps them.
                if (AppFlavor.getFlavor().equals("samr_dzdg") && type != -2) {
                    if (webViewHelper.getSize() > 1) {
                        ivBack.setVisibility(View.VISIBLE);
                        tvRight.setVisibility(View.GONE);
                    } else {
                        ivBack.setVisibility(View.GONE);
                        tvRight.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        // The first load sends the token of the logged-in user, when there is one (the
        // samr_dzdg portal page opens from the splash without one).
        if (!AppConfigUtil.isEmpty(url)) {
            // Nothing is loaded when the intent carried no URL. Here the token header is added
            // whenever a user bean exists, even with an empty token, while the navigation and
            // year-picker paths also require a non-empty token.
            url = UrlUtil.sign(url);
            LogUtil.log(url);

            Map<String, String> headers = new HashMap<>();
            if (MyApplication.getUserBean() != null) {
                headers.put("token", MyApplication.getUserBean().token);
            }
            webView.loadUrl(url, headers);


        }


    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Orientation 1 is portrait and 2 is landscape (the Configuration constants). Landscape
        // makes the window full screen and portrait forces it back out, so rotating for video
        // hides the status bar.
        switch (configuration.orientation) {
            case 1://设置竖屏显示
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case 2://设置横屏显示
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_right, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Types 1, 2 and -1 close the screen; the rest step back through the helper's page
                // history.
                if (type == 1 || type == 2 || type == -1) {
                    finish();
                } else {
                    webViewHelper.webviewGoBack();
                }
                break;
            case R.id.iv_right:
                // Ignored until the popup exists and has at least one year, which only happens for
                // type 1 with a non-empty year list.
                if (mKListPopupwindow != null && years != null && years.size() > 0) {
                    mKListPopupwindow.selectItem(indexItem);
                    mKListPopupwindow.show();
                }

                break;
            case R.id.tv_right:
                // The logout text is only made visible in the samr_dzdg flavor, see initViewData
                // and onPageFinished.
                appRequest.logoutToLogin();

                break;
        }
    }

    /**
     * Builds the year picker anchored to the right icon; each selection reloads the page for that
     * year.
     */
    void initPopwindow() {
        mKListPopupwindow = new ListPopupWindow(this, years, ivRight, new ListPopupWindow.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                indexItem = position;
                selectYear = years.get(position);
                // Rebuilt from initUrl each time, so earlier query strings do not pile up. For
                // user 42 and entry Y it reads initUrl?user_id=42&year=Y before signing.
                String url = initUrl + "?user_id=" + MyApplication.getUserId() + "&year=" + selectYear;


                // Sends the token header only when logged in with a non-empty token; otherwise the
                // signed URL loads without headers.
                if (!AppConfigUtil.isEmpty(url)) {
                    url = UrlUtil.sign(url);

                    if (MyApplication.getUserBean() != null && !AppConfigUtil.isEmpty(MyApplication.getUserBean().token)) {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("token", MyApplication.getUserBean().token);
                        webView.loadUrl(url, headers);
                    } else {
                        webView.loadUrl(url);
                    }
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Unlike the back arrow, type -1 does not finish here; it goes back through the helper
        // like the other types.
        if (type == 1 || type == 2) {
            finish();
        } else {
            webViewHelper.webviewGoBack();
        }
    }

    @JavascriptInterface
    public void hello(String msg) {
        finish();
    }

    /**
     * Emits a counter every second on an io thread and handles each tick on the main thread. An
     * interrupted sleep skips that emit but still advances the counter. The loop ends when the
     * screen is destroyed (callDestroy disposes the ticker).
     */
    public void getLearningtime() {
        learningTicker = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                int i = 0;
                // The i >= 0 check also ends the loop once i overflows past Integer.MAX_VALUE.
                while (i >= 0 && !e.isDisposed()) {
                    // ticks once per second
                    try {
                        Thread.sleep(1000);
                        e.onNext(i);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    i++;
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // Each tick passes learning time 1 and study state 0 to the calculator and
                        // then recalculates, on the main thread.
                        courseStudyUtil.setLearningTime(1);
                        courseStudyUtil.setStudyState(0);
                        courseStudyUtil.calculate();

                    }
                });

    }

    @Override
    public void callDestroy() {
        super.callDestroy();
        // Disposing ends the ticker loop at its next isDisposed check, so no further ticks reach
        // the calculator after the screen is gone.
        if (learningTicker != null) {
            learningTicker.dispose();
        }
        // webViewHelper is nulled after recycling; onPageFinished checks it before pushing a URL.
        webViewHelper.recycler();
        webViewHelper = null;
    }

    /**
     * Handles load progress, JavaScript dialogs and full-screen video for the page.
     */
    private class BaseWebChromeClient extends WebChromeClient {

        WebChromeClient.CustomViewCallback customViewCallback;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // The loading dialog is shown while progress is at or below 20 and dismissed once it
            // passes 20. Nothing happens once the activity is finishing.
            if (activity != null && !activity.isFinishing()) {
                LoadingDialog dialog = getLoadingCustom();

                if (newProgress <= 20) {
                    if (dialog != null && !dialog.isShowing()) {
                        showWaitingDialog();
                        (webView).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 7000);
                    }
                } else {
                    dismWaitingDialog();
                }
            }

        }

        /**
         * Shows the alert text in a native dialog titled with the app name and confirms the result
         * at once, so the page script continues without waiting for the OK tap. Returning true
         * stops the WebView from showing its own dialog.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle(activity.getResources().getString(R.string.app_name))
                    .setMessage(message)
                    .setPositiveButton(R.string.btn_confirm, null);
            b.setCancelable(false);

            AlertDialog dlg = b.create();
            if (dlg != null) {
                dlg.show();
            }

            result.confirm();

            return true;
        }

        /**
         * OK confirms, while Cancel or dismissing cancels, so the page's confirm() gets true or
         * false from the user's choice.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle(activity.getResources().getString(R.string.app_name))
                    .setMessage(message)
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNeutralButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });

            AlertDialog dlg = b.create();
            if (dlg != null) {
                dlg.show();
            }

            b.setCancelable(false);
            return true;
        }


        /**
         * Hides the page and title, moves the video view into flVideoContainer and flips the
         * orientation through fullScreen; onHideCustomView restores the views and flips back.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            fullScreen();
            webView.setVisibility(View.GONE);
            root_title.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            flVideoContainer.addView(view);
            customViewCallback = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            fullScreen();
            webView.setVisibility(View.VISIBLE);
            root_title.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            flVideoContainer.removeAllViews();


            super.onHideCustomView();
        }


    }

    /**
     * Returns the host part of url, or null for null, empty or unparsable input and for addresses
     * without a host, such as a relative path.
     */
    public static String hostOf(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            return Uri.parse(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Flips the requested orientation: when the current configuration reports portrait it asks for
     * landscape, otherwise for portrait.
     */
    private void fullScreen() {
        if (this.getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
