/*
 * A variant of the web screen that reads the same intent extras and sets up the title bar, year
 * picker and study-time ticker the same way. It always loads one fixed live address, signed by
 * UrlUtil, with the user's token header. Year choices reload with a signature appended by hand and
 * no token header. Full-screen video goes into the ll container, with landscape forced while it
 * shows and portrait when it closes; callDestroy stops the ticker and recycles the WebViewHelper.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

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
import com.callerix.cloudclassroom_samr.util.UrlUtil;
import com.callerix.cloudclassroom_samr.view.ListPopupWindow;
import com.callerix.cloudclassroom_samr.view.WebViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseWebTestActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ll)
    LinearLayout ll;
    int type;
    String initUrl, selectYear;
    List<String> years;
    private int indexItem = 0;
    private ListPopupWindow mKListPopupwindow;
    private ScormBean scormBean;
    private CourseBean courseBean;
    private CourseProgressCalculator courseStudyUtil;

    private WebViewHelper webViewHelper;
    private Disposable learningTicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initRetrievingData() {

    }

    @Override
    public void initViewData() {
        webViewHelper = new WebViewHelper(this, webView, ivBack);
        webViewHelper.build();

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);

        tvTitleBar.setText(title);

        // Here the flavor hides the back arrow for every type and shows no logout text. The title
        // extra must be non-null because isEmpty is called on it.
        if (AppFlavor.getFlavor().equals("samr_dzdg")) {
            ivBack.setVisibility(View.GONE);
            tvTitleBar.setText(title.isEmpty() ? "党规党章规定事项" : title);
        }


        // Only types 1 and 9 are handled; other types, 10 included, change nothing here.
        if (type == 1) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.mipmap.schedule_ico);
            years = (List<String>) getIntent().getSerializableExtra("year");
            initPopwindow();
            initUrl = url;
            url = url + "?user_id=" + MyApplication.getUserId() + "&year=";

        } else if (type == 9) {
            courseBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
            scormBean = (ScormBean) getIntent().getSerializableExtra("scormBean");
            tvTitleBar.setText(scormBean.sco_name);
            courseStudyUtil = new CourseProgressCalculator(courseBean, scormBean);
            getLearningtime();

        }


        webView.setWebChromeClient(new TestWebChromeClient());

        // The URL built above from the intent is replaced by the fixed address, so the page shown
        // does not depend on the url extra. Expects a logged-in user, since the token is read from
        // getUserBean() without a null check.
        if (!AppConfigUtil.isEmpty("https://api.example/v5/live")) {
            url = UrlUtil.sign("https://api.example/v5/live");

            Map<String, String> headers = new HashMap<>();
            headers.put("token", MyApplication.getUserBean().token);
            webView.loadUrl(url, headers);

        }


    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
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

    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Types 1, 2 and -1 close the screen; the others step back through the helper's
                // history.
                if (type == 1 || type == 2 || type == -1) {
                    finish();
                } else {
                    webViewHelper.webviewGoBack();
                }
                break;
            case R.id.iv_right:
                // The popup only exists for type 1 and opens only when there is at least one year.
                if (mKListPopupwindow != null && years != null && years.size() > 0) {
                    mKListPopupwindow.selectItem(indexItem);
                    mKListPopupwindow.show();
                }

                break;
        }
    }

    void initPopwindow() {
        mKListPopupwindow = new ListPopupWindow(this, years, ivRight, new ListPopupWindow.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                indexItem = position;
                selectYear = years.get(position);
                // For user 42 and entry Y this is initUrl?user_id=42&year=Y. UrlUtil.getParams
                // reads its query into a map, and when that map is non-empty the signature is
                // appended as one more parameter. The page loads without a token header.
                String url = initUrl + "?user_id=" + MyApplication.getUserId() + "&year=" + selectYear;
                Map<String, String > map=UrlUtil.getParams(url);

                if (map.size()>0){
                    url=url+"&"+"signature="+UrlUtil.getSignature(map);
                }

                webView.loadUrl(url);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only types 1 and 2 finish on the system back key; -1 goes back through the helper.
        if (type == 1 || type == 2) {
            finish();
        } else {
            webViewHelper.webviewGoBack();
        }
    }

    /**
     * Starts the study-time ticker for type 9. Each one-second tick arrives on the main thread,
     * passes learning time 1 and study state 0 to the calculator, and then recalculates.
     */
    public void getLearningtime() {
        learningTicker = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                int i = 0;
                // The loop ends when the screen is destroyed (callDestroy disposes the ticker) or
                // i overflows past Integer.MAX_VALUE. An interrupted sleep skips that emit.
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
                        courseStudyUtil.setLearningTime(1);
                        courseStudyUtil.setStudyState(0);
                        courseStudyUtil.calculate();

                    }
                });


    }

    @Override
    public void callDestroy() {
        super.callDestroy();
        // Disposal ends the ticker loop at its next isDisposed check; the helper is then recycled
        // and dropped.
        if (learningTicker != null) {
            learningTicker.dispose();
        }
        webViewHelper.recycler();
        webViewHelper = null;
    }

    /**
     * Keeps at most one full-screen view at a time in customView, together with the callback that
     * must be told when it goes away.
     */
    private class TestWebChromeClient extends WebChromeClient {

        private View customView;
        private CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second request while a view is already shown is refused by telling its callback
            // that the view is hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            ll.addView(customView);
            customViewCallback = callback;
            webView.setVisibility(View.GONE);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // The page is made visible before the null check, so a hide without a shown view still
            // restores the WebView.
            webView.setVisibility(View.VISIBLE);

            if (customView == null) {
                return;
            }
            customView.setVisibility(View.GONE);
            ll.removeView(customView);

            // The callback is told the view is gone and customView is cleared, so the next
            // onShowCustomView is accepted.
            customViewCallback.onCustomViewHidden();
            customView = null;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();

        }


    }

}
