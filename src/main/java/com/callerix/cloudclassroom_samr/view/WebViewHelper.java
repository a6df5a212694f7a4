/*
 * Configures a WebView for the app's pages and keeps its own back stack of visited URLs. build
 * applies the WebSettings and installs three handlers. A WebViewClient reloads every link itself,
 * adding a token header when the link stays on the current page's host. A WebChromeClient drives a
 * loading dialog from page progress and turns JavaScript alerts and confirms into native dialogs.
 * A DownloadListener fetches files through NetworkClient. Each finished page goes into urlStack,
 * which webviewGoBack pops to go back or to finish the activity.
 */
package com.callerix.cloudclassroom_samr.view;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.fragment.BaseFragment;
import com.callerix.cloudclassroom_samr.ui.BaseActivity;
import com.callerix.cloudclassroom_samr.ui.BaseWebActivity;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.AppFlavor;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.network.NetworkClient;
import com.callerix.cloudclassroom_samr.util.network.RequestFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class WebViewHelper {

    private WebView webView;

    private BaseFragment fragment;

    private BaseActivity activity;

    private ImageView ivBack;

    /**
     * Ordered from the first page to the current one. As long as only addUrlStack and
     * webviewGoBack change it, no two entries share a URL path.
     */
    public ArrayList<String> urlStack = new ArrayList<>();

    //webview父视图的类型,默认0为activity,非0为fragment
    private int type = 0;

    /**
     * getActivity is read once here, so the fragment must already be attached to a BaseActivity. A
     * non-zero type makes onProgressChanged use the fragment's waiting dialog.
     */
    public WebViewHelper(BaseFragment fragment, WebView webView, int type, ImageView ivBack) {
        this.fragment = fragment;
        // The fragment's host shows the dialogs, downloads and toasts, as in activity mode.
        this.activity = (BaseActivity) fragment.getActivity();
        this.webView = webView;
        this.type = type;
        this.ivBack = ivBack;
    }

    /**
     * Leaves type at 0, so page progress drives the activity's loading dialog.
     */
    public WebViewHelper(BaseActivity activity, WebView webView, ImageView ivBack) {
        this.activity = activity;
        this.webView = webView;
        this.ivBack = ivBack;
    }

    /**
     * Call once before loading a page, since the clients and the download listener are only
     * installed here.
     */
    public void build() {
        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Every load goes to the network rather than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The token header is sent only when the link's host matches the page now shown
                // and a signed-in user has a non-empty token. A link to another host loads without
                // it. Returning true means the WebView never follows a link by itself.
                if (sameHost(view.getUrl(), url) && MyApplication.getUserBean() != null && !AppConfigUtil.isEmpty(MyApplication.getUserBean().token)) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("token", MyApplication.getUserBean().token);
                    view.loadUrl(url, map);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Also runs for loads started by webviewGoBack; addUrlStack then finds that URL's
                // path already stacked and adds nothing.
                addUrlStack(url);
                // Only the samr_dzdg flavor ties the back icon to the stack: it is shown with two
                // or more entries and hidden with one.
                if (AppFlavor.getFlavor().equals("samr_dzdg")) {
                    if (getSize() > 1) {
                        ivBack.setVisibility(View.VISIBLE);
                    } else {
                        ivBack.setVisibility(View.GONE);
                    }
                }
            }

            //证书错误时由默认实现取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                // A transparent 10 by 10 bitmap stands in for the default video poster.
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Skipped once the activity is finishing, or after recycler has cleared activity.
                if (activity != null && !activity.isFinishing()) {
                    if (type == 0) {
                        final LoadingDialog loadDialog = activity.getLoadingCustom();
                        // Progress of 20 or less counts as a load starting. The dialog is
                        // requested only when it is not already showing, and nothing is shown when
                        // getLoadingCustom returns null. Above 20 the dialog is dismissed.
                        if (newProgress <= 20) {
                            if (loadDialog != null) {
                                if (!loadDialog.isShowing()) {
                                    activity.showWaitingDialog();
                                    webView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    }, 7000);
                                }
                            }
                        } else {
                            activity.dismWaitingDialog();
                        }
                    } else {
                        // Same rule, applied to the fragment's waiting dialog.
                        LoadingDialog loadingDialog = fragment.getWaitingDialog();
                        if (newProgress <= 20) {
                            if (loadingDialog != null) {
                                if (!loadingDialog.isShowing()) {
                                    fragment.showWaitingDialog();
                                    webView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    }, 7000);
                                }
                            }
                        } else {
                            fragment.dismWaitingDialog();
                        }
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder
                        .setTitle(activity.getResources().getString(R.string.app_name))
                        .setMessage(message)
                        .setPositiveButton(R.string.btn_confirm, null);
                builder.setCancelable(false);
                AlertDialog ab = builder.create();
                if (ab != null) ab.show();
                // The page gets its answer at once, before the user taps OK, so the script goes on
                // while the native dialog stays open.
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(activity.getResources().getString(R.string.app_name));
                // OK confirms. Cancel, placed as the neutral button, cancels, and so does a back
                // press through the cancel listener, so each way out gives the page exactly one
                // answer.
                builder.setMessage(message)
                        .setPositiveButton(R.string.btn_confirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        result.confirm();
                                    }
                                })
                        .setNeutralButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                result.cancel();
                            }
                        });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        result.cancel();
                    }
                });
                AlertDialog ab = builder.create();
                if (ab != null) ab.show();
                builder.setCancelable(false);
                return true;
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Every download the page starts goes through downloadFile.
                downloadFile(url, contentDisposition, mimetype);
            }

        });
    }

    /**
     * 添加当前加载的url到栈
     */
    public void addUrlStack(String url) {
        // Entries are compared by URL path only, so hosts and query strings are ignored. If the
        // new path matches an entry, everything after that entry is dropped and the old entry
        // keeps its own URL; otherwise the URL is appended. E.g. [/a, /b, /c] followed by a load
        // of /b leaves [/a, /b].
        boolean flag = false;
        for (int i = 0; i < urlStack.size(); i++) {
            if (flag) {
                urlStack.remove(i);
                --i;
                continue;
            }
            if (getUrlPath(urlStack.get(i)).equals(getUrlPath(url))) {
                flag = true;
            }
        }
        if (!flag) {
            urlStack.add(url);
        }
    }

    private String getUrlPath(String url) {
        try {
            URL urlEntity = new URL(url);
            return urlEntity.getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Every malformed URL maps to the empty path, so all malformed URLs match one another
            // in addUrlStack.
            return "";
        }
    }

    /**
     * WebView回退功能
     */
    public void webviewGoBack() {
        // Finishes the activity when the intent sets isBackFinish or fewer than two pages are
        // stacked. Otherwise it drops the current page and loads the previous one. E.g. [/a, /b]
        // loads /a, and onPageFinished then leaves [/a].
        if (activity.getIntent().getBooleanExtra("isBackFinish", false) || urlStack.size() < 2) {
            activity.finish();
        } else {
            urlStack.remove(urlStack.size() - 1);
            // The ccr_zsxc flavors use the WebView's own history, though urlStack is still popped.
            if (AppFlavor.getFlavor().equals("ccr_zsxc") || AppFlavor.getFlavor().equals("ccr_zsxc_pad")) {
                webView.goBack();
            } else {
                String backUrl = urlStack.get(urlStack.size() - 1);
                // Follows the same token rule as shouldOverrideUrlLoading, judged against the page
                // now shown.
                if (sameHost(webView.getUrl(), backUrl) && MyApplication.getUserBean() != null && !AppConfigUtil.isEmpty(MyApplication.getUserBean().token)) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("token", MyApplication.getUserBean().token);
                    webView.loadUrl(backUrl, map);
                } else {
                    webView.loadUrl(backUrl);
                }
            }
        }
    }

    /**
     * The token goes only to the host of the page shown, compared as BaseWebActivity compares
     * hosts: a null host on either side counts as another.
     */
    private static boolean sameHost(String page, String url) {
        String host = BaseWebActivity.hostOf(page);
        return host != null && host.equalsIgnoreCase(BaseWebActivity.hostOf(url));
    }

    public int getSize() {
        return this.urlStack.size();
    }

    /**
     * After this call, callbacks and methods that use activity or webView without a null check
     * must no longer run.
     */
    public void recycler() {
        this.webView = null;
        this.activity = null;
    }

    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    private void downloadBySystem(final String url, String contentDisposition, String mimetype) {
        // 指定下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 允许媒体扫描
        request.allowScanningByMediaScanner();
        // 设置通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setAllowedOverMetered(false);

        request.setVisibleInDownloadsUi(false);

        request.setAllowedOverRoaming(true);

        //设置网络类型,这里仅Wifi
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

        //根据url和Content-Disposition推测文件名
        String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
        // 在sd卡创建目录
        request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, name);

        DownloadManager manager = (
                DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    private void downloadFile(String url, String contentDisposition, final String mimetype) {
        // The text is set before showing, so the waiting dialog appears with the download message;
        // getLoadingCustom must be non-null here.
        activity.getLoadingCustom().setMessage("下载中");
        activity.showWaitingDialog();
        String guessFileName = "";
        try {
            guessFileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            // The decoded name is cut to its final segment, so decoded slashes add no directories
            // to the path.
            guessFileName = new File(URLDecoder.decode(guessFileName, "UTF-8")).getName();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If UTF-8 decoding throws, the name falls back to .jpg.
            guessFileName = ".jpg";
        }
        // The millisecond time is prefixed with no separator, keeping repeat downloads of the same
        // name in separate files.
        final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + System.currentTimeMillis() + guessFileName;

        RequestParams requestParams = RequestFactory.createBaseParams();
        requestParams.setUri(url);
        requestParams.setSaveFilePath(filePath);
        NetworkClient.getInstance().getHttpManager().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(final File result) {
                // Asks the media scanner to index the new file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(result);
                intent.setData(uri);
                activity.sendBroadcast(intent);
                // CustomDialog buttons never close the dialog themselves, so both listeners
                // dismiss it.
                CustomDialog dialog = new CustomDialog.Builder(activity).setTitleRes(R.string.tv_tip).setMessage("文件下载成功！").setConfirmButtonRes(R.string.btn_see, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_VIEW);
                            // From API 24 a file URI cannot be handed to another app. The file is
                            // shared through the FileProvider registered under the package name
                            // plus .fileprovider, with read access granted. Older versions pass
                            // the file URI with the download's mimetype.
                            if (Build.VERSION.SDK_INT >= 24) {
                                Uri contentUri = FileProvider.getUriForFile(
                                        activity, activity.getApplicationContext().getPackageName() + ".fileprovider", result);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(contentUri, activity.getContentResolver().getType(contentUri));
                            } else {
                                intent.setDataAndType(Uri.fromFile(result), mimetype);
                            }
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            // If no app can open the file or the provider rejects the path, the
                            // error is only printed.
                            e.printStackTrace();
                        }
                    }
                }).setCancelButtonRes(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                // Not cancelable, so only the two buttons close it.
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.show("下载失败，请稍后重试！", Toast.LENGTH_LONG);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the waiting dialog that downloadFile opened, whether the download
                // succeeded or failed.
                activity.dismWaitingDialog();
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }
}
