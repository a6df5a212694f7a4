/*
 * Robolectric tests that drive BaseWebActivity, ExamCenterFragment, BaseWebFragment and
 * BaseWebTestActivity by calling their WebView's clients, download listener and script interface
 * directly. They then check what the shadow WebView last loaded, the extra headers it sent, and
 * the dialogs, toasts and intents that followed. Each test first logs in through the AppRun
 * helper, so the signed addresses, the user id 1001 in query strings and the token header all come
 * from that logged-in user. The web and page helpers build a set-up activity from an intent and
 * expose its shadow WebView.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.fragment.BaseWebFragment;
import com.callerix.cloudclassroom_samr.fragment.ExamCenterFragment;
import com.callerix.cloudclassroom_samr.util.UrlUtil;
import com.callerix.cloudclassroom_samr.view.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;

import static com.callerix.cloudclassroom_samr.AppRun.attach;
import static com.callerix.cloudclassroom_samr.AppRun.login;
import static com.callerix.cloudclassroom_samr.AppRun.started;
import static com.callerix.cloudclassroom_samr.AppRun.tapRow;
import static com.callerix.cloudclassroom_samr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Every activity test opens this address, and the expected loads are built from it, either
     * through UrlUtil.sign or by appending query parameters first, so changing it moves those
     * assertions together.
     */
    private static final String PAGE = "https://portal.example/pages/cpc_news.html";

    /**
     * Builds the activity from an intent carrying url, a fixed title and type, and runs it through
     * setup (create, start, resume, visible), so the first page load has already happened when it
     * returns; type picks the behaviour checked below, for example 2 closes on the first back and
     * 10 hides the back button.
     */
    private static BaseWebActivity web(Context from, String url, int type) {
        return Robolectric.buildActivity(BaseWebActivity.class, new Intent(from, BaseWebActivity.class)
                .putExtra("url", url).putExtra("title", "党建要闻").putExtra("type", type)).setup().get();
    }

    /**
     * Wraps the activity's WebView in its Robolectric shadow, which records the last URL and
     * headers given to loadUrl and holds the clients, download listener and script interfaces the
     * activity registered.
     */
    private static ShadowWebView page(BaseWebActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.webView));
    }

    @Test
    public void aPageOpensSignedWithTheTokenWhichLaterPagesKeepOnlyOnItsHost() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        BaseWebActivity web = web(main, PAGE, 0);
        assertEquals("党建要闻", web.tvTitleBar.getText().toString());
        assertEquals(UrlUtil.sign(PAGE), page(web).getLastLoadedUrl());
        assertEquals(MyApplication.getUserBean().token, page(web).getLastAdditionalHttpHeaders().get("token"));
        WebView view = web.findViewById(R.id.webView);
        // Calls the client as the WebView would when the page follows a link; only the headers of
        // the resulting load are checked, not the method's return value.
        page(web).getWebViewClient().shouldOverrideUrlLoading(view, "https://portal.example/pages/next.html");
        assertEquals(MyApplication.getUserBean().token, page(web).getLastAdditionalHttpHeaders().get("token"));
        page(web).getWebViewClient().shouldOverrideUrlLoading(view, "https://elsewhere.example/page.html");
        assertEquals("https://elsewhere.example/page.html", page(web).getLastLoadedUrl());
        // Null rather than an empty map is what the shadow reports when the last loadUrl call
        // passed no header map.
        assertEquals(null, page(web).getLastAdditionalHttpHeaders());
    }

    @Test
    public void backWalksThePagesAndClosesAtTheFirstOrForTypesOneAndTwo() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        BaseWebActivity web = web(main, PAGE, 0);
        WebView view = web.findViewById(R.id.webView);
        page(web).getWebViewClient().onPageFinished(view, PAGE);
        page(web).getWebViewClient().onPageFinished(view, "https://portal.example/pages/next.html");
        web.onBackPressed();
        // The history is checked only through what the shadow last loaded: after one back it must
        // be the first address again.
        assertEquals(PAGE, page(web).getLastLoadedUrl());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());

        // Built by hand because this intent carries isBackFinish and no type extra, which the web
        // helper always sets.
        BaseWebActivity closing = Robolectric.buildActivity(BaseWebActivity.class, new Intent(main, BaseWebActivity.class)
                .putExtra("url", PAGE).putExtra("title", "").putExtra("isBackFinish", true)).setup().get();
        page(closing).getWebViewClient().onPageFinished(view, PAGE);
        page(closing).getWebViewClient().onPageFinished(view, "https://portal.example/pages/next.html");
        closing.onBackPressed();
        assertTrue(closing.isFinishing());
        BaseWebActivity tool = web(main, PAGE, 2);
        tool.onBackPressed();
        assertTrue(tool.isFinishing());
    }

    @Test
    public void thePageScriptClosesTheScreenAndItsAlertsShowAsDialogs() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        BaseWebActivity web = web(main, PAGE, 0);
        WebView view = web.findViewById(R.id.webView);
        // JsResult has no public constructor, so it is built reflectively with a receiver that
        // ignores the outcome; whether the alert was confirmed is never read.
        JsResult result = org.robolectric.util.ReflectionHelpers.callConstructor(JsResult.class,
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(JsResult.ResultReceiver.class, (JsResult.ResultReceiver) r -> { }));
        page(web).getWebChromeClient().onJsAlert(view, PAGE, "提交成功", result);
        assertEquals("提交成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // getJavascriptInterface returns the object registered under that name; call is found by
        // reflection because its type is only known here as Object.
        Object callback = page(web).getJavascriptInterface("android_callback");
        callback.getClass().getMethod("call").invoke(callback);
        assertTrue(web.isFinishing());
    }

    @Test
    public void aFileLinkDownloadsAndOpensThroughTheFileProviderOrToastsItsFailure() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        BaseWebActivity web = web(main, PAGE, 0);
        page(web).getDownloadListener().onDownloadStart("https://portal.example/files/certificate_1001.png", "", "", "image/png", 0);
        // waitFor polls because the dialog does not show during onDownloadStart itself but only
        // some time after it returns.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The authority is the app's file provider, so the viewer is handed a content URI rather
        // than a file path.
        assertEquals("com.callerix.cloudclassroom_samr.fileprovider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("certificate_1001.png"));

        page(web).getDownloadListener().onDownloadStart("https://portal.example/files/missing.pdf", "", "", "application/pdf", 0);
        waitFor(() -> "下载失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theYearPickerReloadsForTheYearAndTypesTenAndMinusOneDoAsWritten() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        BaseWebActivity schedule = Robolectric.buildActivity(BaseWebActivity.class, new Intent(main, BaseWebActivity.class)
                .putExtra("url", PAGE).putExtra("title", "课表").putExtra("type", 1)
                .putExtra("year", new ArrayList<>(Arrays.asList("2026", "2025")))).setup().get();
        // The year is empty on the first load although the list is given; the whole address, query
        // included, goes through UrlUtil.sign.
        assertEquals(UrlUtil.sign(PAGE + "?user_id=1001&year="), page(schedule).getLastLoadedUrl());
        schedule.ivRight.performClick();
        PopupWindow years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row index 1 is the second entry of the year extra, "2025", as the reload below shows.
        tapRow(schedule, years.getContentView().findViewById(R.id.rl_list), 1, 0);
        assertEquals(UrlUtil.sign(PAGE + "?user_id=1001&year=2025"), page(schedule).getLastLoadedUrl());

        BaseWebActivity ten = web(main, PAGE, 10);
        assertEquals(UrlUtil.sign(PAGE + "?user_id=1001"), page(ten).getLastLoadedUrl());
        assertEquals(android.view.View.GONE, ten.ivBack.getVisibility());
        BaseWebActivity exam = web(main, PAGE, -1);
        // Runs the tasks posted to the main looper during setup, so anything the screen sets up by
        // a post is in place before the back button is clicked.
        ShadowLooper.idleMainLooper();
        exam.ivBack.performClick();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void theExamCentreLoadsTheUsersPageOpensItsLinksAndRetriesWithoutNetwork() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so it can be restored before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With null as the active network info, the fragment sees no connection when it is
        // attached, which is what makes the hint view appear.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ExamCenterFragment exam = attach(main, new ExamCenterFragment());
        assertEquals(android.view.View.VISIBLE, exam.getView().findViewById(R.id.rl_hint_view).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        exam.getView().findViewById(R.id.tv_hint).performClick();
        WebView view = exam.getView().findViewById(R.id.webView);
        assertEquals("https://portal.example/api/evaluation?user_id=1001", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://portal.example/pages/exam.html?title=年度测评");
        Intent link = started();
        // The title extra must equal the value of the link's title parameter.
        assertEquals("年度测评", link.getStringExtra("title"));

        Fragment plain = attach(main, new BaseWebFragment());
        WebView plainView = plain.getView().findViewById(R.id.webView);
        JsResult result = org.robolectric.util.ReflectionHelpers.callConstructor(JsResult.class,
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(JsResult.ResultReceiver.class, (JsResult.ResultReceiver) r -> { }));
        shadowOf(plainView).getWebChromeClient().onJsAlert(plainView, PAGE, "已保存", result);
        assertEquals("已保存", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        plainView.loadUrl(PAGE);
        shadowOf(plainView).getWebViewClient().shouldOverrideUrlLoading(plainView, "https://portal.example/pages/next.html");
        assertEquals(MyApplication.getUserBean().token, shadowOf(plainView).getLastAdditionalHttpHeaders().get("token"));
        shadowOf(plainView).getWebViewClient().shouldOverrideUrlLoading(plainView, "https://elsewhere.example/page.html");
        assertEquals(null, shadowOf(plainView).getLastAdditionalHttpHeaders());
    }

    @Test
    public void theLiveTestPageLoadsItsFixedAddress() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        BaseWebTestActivity live = Robolectric.buildActivity(BaseWebTestActivity.class, new Intent(main, BaseWebTestActivity.class)
                .putExtra("title", "直播")).setup().get();
        assertTrue(shadowOf((WebView) live.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("https://api.example/v5/live"));
    }
}
