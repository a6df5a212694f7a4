/*
 * Sends HTTP requests through the xUtils HttpManager held by a lazily created singleton, and hands
 * each outcome to a BaseView as either onNetSuccess or onNetError. Every request builds one
 * ErrorResult and registers it under its view in the static requestMap. Delivery first removes
 * that result, so it reaches the view at most once and never after cancelAll has dropped the
 * view's entry. doRequest checks connectivity, shows a waiting dialog and screens JSON replies by
 * their status field, while request(HttpMethod, ...) skips all three; buildUrl is used only to
 * print readable addresses in the logs.
 */
package com.callerix.cloudclassroom_samr.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.R;
import com.callerix.cloudclassroom_samr.bean.BaseBean;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.LogUtil;
import com.callerix.cloudclassroom_samr.util.PreferenceHelper;
import com.callerix.cloudclassroom_samr.util.ToastUtil;
import com.callerix.cloudclassroom_samr.util.network.NetResults.ErrorResult;
import com.callerix.cloudclassroom_samr.util.network.NetResults.Result;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NetworkClient {

    private        Gson                        gson;
    private static NetworkClient               instance;
    private final  HttpManager                 httpManager;
    /**
     * Keys are the objects passed to register, and an entry stays, even with an empty list, until
     * cancelAll removes it. Every access goes through the synchronized static methods, which lock
     * on the class.
     */
    private static Map<Object, List<Result>> requestMap = new HashMap<>();//按回调对象记录未完成的请求，注销后不再回调

    private NetworkClient() {
        gson = JsonUtil.getGson();
        httpManager = x.http();
    }

    /**
     * The client is created on the first call and every later call returns it, so x.http() is read
     * only once.
     */
    public static NetworkClient getInstance() {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    instance = new NetworkClient();
                }
            }
        }
        return instance;
    }

    public HttpManager getHttpManager() {
        return httpManager;
    }

    public void post(int requestCode, RequestParams params, BaseView view) {
        doRequest(HttpMethod.POST, requestCode, params, view, true);
    }

    public void get(int requestCode, RequestParams params, BaseView view) {
        doRequest(HttpMethod.GET, requestCode, params, view, true);
    }

    /**
     * Without a method this is the same as post, with the network check, the dialog and the JSON
     * screening.
     */
    public void request(int requestCode, RequestParams params, BaseView view) {
        post(requestCode, params, view);
    }

    /**
     * This goes through request(HttpMethod, ...), which skips the connectivity check, the waiting
     * dialog and the status check of the reply.
     */
    public void postWithoutCheck(int requestCode, RequestParams params, BaseView view) {
        request(HttpMethod.POST, requestCode, params, view);
    }

    /**
     * On success the raw body goes to the view without parsing. The cancelable returned by the
     * manager is not kept, so cancelAll can stop the delivery of this call but not the call
     * itself.
     */
    public void request(HttpMethod method, final int requestCode, final RequestParams params, final BaseView view) {
        // The result starts as a failure with code 2 and the generic message, and onError leaves
        // these in place for anything that is not an HttpException.
        final ErrorResult errorResult = new ErrorResult(requestCode, MyApplication.getResString(R.string.network_code_error_net_fail), 2);
        // Registering before sending lets a reply arriving at any time find its entry; an
        // unregistered result is dropped by deliverSuccess and deliverError.
        register(view, errorResult);
        params.setMethod(method);
        params.toString();
        LogUtil.logRequest(view, requestCode, "请求URL：" + buildUrl(params));
        httpManager.request(method, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                errorResult.resultMessage = MyApplication.getResString(R.string.network_code_ok_data);
                errorResult.body = result;
                deliverSuccess(view, errorResult, params);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // An HttpException carries the server's status code, message and response body,
                // which replace the defaults.
                if(throwable instanceof HttpException){
                    HttpException exception = (HttpException) throwable;
                    int code = exception.getCode();
                    String message = exception.getMessage();
                    String result = exception.getResult();
                    errorResult.resultMessage = message;
                    errorResult.errorCode = code;
                    errorResult.body = result;
                    deliverError(view, errorResult, params);
                }else{
                    deliverError(view, errorResult, params);
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Error codes set here and in handleResponse: 1 for no connection, 2 for a transport failure
     * or the HTTP status from an HttpException, 3 for a server status other than 1 and -1, and 4
     * for an unreadable reply or status -1.
     */
    private void doRequest(HttpMethod method, int requestCode, RequestParams params, final BaseView view, final boolean flag) {
        // Without params nothing is registered, logged or delivered, so the view gets no callback
        // at all.
        if(params == null){
            return;
        }
        final ErrorResult errorResult = new ErrorResult(requestCode, MyApplication.getResString(R.string.network_code_error_net_fail), 2);
        register(view, errorResult);
        params.setMethod(method);
        params.toString();
        LogUtil.logRequest(view, requestCode, "请求URL：" + buildUrl(params));
        if (isNetworkAvailable()) {
            if (view.isCallDestroy()) {
                // A destroyed view takes no result: the registration is dropped with its entry.
                cancelAll(view);
                return;
            }
            // The dialog is shown only when called on the main thread, but onFinished dismisses it
            // whichever thread started the call.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                view.showWaitingDialog();
            }
            // Storing the cancelable on the registered result lets cancelAll abort this call
            // later.
            errorResult.cancelable = httpManager.request(method, params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String responseResult) {
                    handleResponse(flag, errorResult, view, params, responseResult);
                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                    LogUtil.log("错误信息：" + throwable);
                    errorResult.requestCode = requestCode;
                    if(throwable instanceof HttpException){
                        HttpException exception = (HttpException) throwable;
                        int code = exception.getCode();
                        String message = exception.getMessage();
                        String result = exception.getResult();
                        errorResult.resultMessage = message;
                        errorResult.errorCode = code;
                        errorResult.requestCode = requestCode;
                        errorResult.body = result;
                        deliverError(view, errorResult, params);
                    }else{
                        deliverError(view, errorResult, params);
                    }
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {
                    // This runs after success, error or cancel, so the dialog closes even when
                    // delivery was dropped because the result was no longer registered.
                    view.dismWaitingDialog();
                }
            });
        } else {
            // With no connection the error goes out at once with code 1 and the no-network hint,
            // without contacting the server.
            errorResult.resultMessage = MyApplication.getResString(R.string.hint_no_net);
            errorResult.errorCode = 1;
            errorResult.requestCode = requestCode;
            deliverError(view, errorResult, params);
        }
    }

    /**
     * Example: a reply with status 1 is delivered as success with its body and message set. Status
     * 0 with message "x" becomes error code 3 with message "x". Status -1 shows the message, logs
     * out to the login screen and then falls through to code 4. Text that isValidJson rejects also
     * ends as code 4.
     */
    void handleResponse(boolean flag, ErrorResult errorResult, BaseView view, RequestParams params, String responseResult) {
        if (AppConfigUtil.isValidJson(responseResult)) {
            BaseBean baseBean = JsonUtil.getGson().fromJson(responseResult, BaseBean.class);
            errorResult.body = responseResult;
            errorResult.resultMessage = baseBean.message;
            if(baseBean.status == 1) {
                deliverSuccess(view, errorResult, params);
                return;
            } else if (baseBean.status != -1) {
                errorResult.errorCode = 3;
                deliverError(view, errorResult, params);
                return;
            } else {
                // There is no return after the logout, so the view still gets an error with code
                // 4, and the server message set above is replaced by the generic failure message.
                ToastUtil.show(baseBean.message);
                AppPresenter appPresenter = new AppPresenter(MyApplication.getContext());
                appPresenter.logoutToLogin();
            }
        }
        // Reached for replies that are not valid JSON and for status -1.
        errorResult.resultMessage = MyApplication.getResString(R.string.network_code_error_net_fail);
        errorResult.errorCode = 4;
        deliverError(view, errorResult, params);
    }

    String buildUrl(RequestParams params) {
        // 拼接参数
        String uri = params.getUri();
        List<KeyValue> queryStringParams = params.getQueryStringParams();
        List<KeyValue> bodyParams = params.getBodyParams();
        // The query-string pairs are appended after the body pairs in the list read from params,
        // so they are printed last.
        bodyParams.addAll(queryStringParams);
        // 获取请求参数

        String uriParam = "";
        if (uri != null && !TextUtils.isEmpty(uri)) {
            try {
                URI uri2 = new URI(uri);
                String query = uri2.getQuery();
                // The address's own query is put after its "?" again, with the pairs after it.
                if (query != null) {
                    uriParam = query;
                    uri = uri.substring(0, uri.indexOf('?') + 1);
                }
            } catch (URISyntaxException e) {
                // If the address cannot be parsed it is kept whole and the pairs follow a new
                // question mark.
                e.printStackTrace();
            }
        }
        for (int i = 0; i < bodyParams.size(); i++) {
            KeyValue keyValue = bodyParams.get(i);
            String value = keyValue.key + "=" + keyValue.value;
            // Only the first pair picks the joiner: a question mark when there is no existing
            // query, otherwise an ampersand unless the query already ends with one.
            if (i == 0) {
                if (TextUtils.isEmpty(uriParam)) {
                    uriParam = uriParam + "?" + value;
                } else {
                    if (uriParam.endsWith("&")) {
                        uriParam = uriParam + value;
                    } else {
                        uriParam = uriParam + "&" + value;
                    }
                }
            } else {
                // Later pairs need no joiner because the previous step already ended the text with
                // "&".
                uriParam = uriParam + value;
            }
            if (i != bodyParams.size() - 1) {
                uriParam = uriParam + "&";
            }
        }
        uri = uri + uriParam;
        // Newlines inside keys or values are removed, so the address is printed as one line.
        uri = uri.replaceAll("\n", "");
        return uri;
    }

    /**
     * This returns true when the result is no longer in the view's list. Because it calls
     * unregister, a registered result is removed by the check itself.
     */
    boolean isNotRegistered(BaseView view, Result result) {
        return !unregister(view, result);
    }

    /**
     * The first delivery for a result wins, and a later one for the same result, or one after
     * cancelAll, returns here without calling the view.
     */
    void deliverSuccess(BaseView view, Result result, RequestParams params) {
        if (isNotRegistered(view, result)) {
            return;
        }
        view.onNetSuccess(result);
        view.dismWaitingDialog();
    }

    /**
     * Logging happens only for delivered errors, so dropped replies leave no error entry in the
     * log.
     */
    void deliverError(BaseView view, ErrorResult errorResult, RequestParams params) {
        if (isNotRegistered(view, errorResult)) {
            return;
        }
        LogUtil.logTagged("ERROR" ,view, "请求CODE：" + errorResult.requestCode,
                "请求URL：" + buildUrl(params),
                "错误CODE：" + errorResult.errorCode + "，错误Message：" + errorResult.resultMessage,
                "返回结果：", errorResult.body);
        view.onNetError(errorResult);
        view.dismWaitingDialog();
    }

    public synchronized static void register(Object object, Result result) {
        List<Result> results = requestMap.get(object);
        if (results == null) {
            results = new ArrayList<>();
            requestMap.put(object, results);
        }
        results.add(result);
    }

    /**
     * Returns false when the object has no entry or the result is not in its list, as after an
     * earlier delivery or after cancelAll.
     */
    public synchronized static boolean unregister(Object object, Result result) {
        List<Result> results = requestMap.get(object);
        if (results == null) {
            return false;
        } else {
            return results.remove(result);
        }
    }

    /**
     * Cancels every call whose cancelable was stored, then removes the whole entry, so a reply
     * already in flight is dropped by isNotRegistered.
     */
    public synchronized static void cancelAll(Object object) {
        List<Result> results = requestMap.get(object);
        if (results == null) {
            return;
        }
        for (Result result : results) {
            if (result.cancelable != null) {
                result.cancelable.cancel();
            }
        }
        requestMap.remove(object);
    }

    //-----------------------------判断网络类型------------------------------
    /**
     * 当前是否有可用的网络连接
     *
     * @return
     */
    public static boolean isNetworkAvailable() {
        // An active network that is neither WiFi nor mobile counts as no connection here.
        return getNetworkType() != 0;//网络连接
    }

    /**
     * 获取当前网络类型。0为无网络连接，1为WiFi连接，2为手机网络
     *
     * @return
     */
    public static int getNetworkType() {
        int type = 0;//没有连接
        Context context = MyApplication.getContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {//没有网络连接
            return type;
        }

        // An active network of another type, such as Ethernet, falls through with type still 0.
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {/** WIFI网络类型 */
            type = 1;//wifi网络
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {/** 手机网络类型 */
            type = 2;//手机网络，任何子类型都算作2
            int subtype = activeNetworkInfo.getSubtype();
            TelephonyManager mTelephonyManager = (TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE));
            // 子类型与漫游状态的判断不影响返回值
            if (!((subtype == TelephonyManager.NETWORK_TYPE_LTE && !mTelephonyManager.isNetworkRoaming())
                    || subtype == TelephonyManager.NETWORK_TYPE_UMTS
                    || subtype == TelephonyManager.NETWORK_TYPE_HSDPA
                    || (subtype == TelephonyManager.NETWORK_TYPE_EVDO_0 && !mTelephonyManager.isNetworkRoaming())
                    || subtype == TelephonyManager.NETWORK_TYPE_GPRS
                    || subtype == TelephonyManager.NETWORK_TYPE_EDGE)
                    && subtype == TelephonyManager.NETWORK_TYPE_CDMA) {
                mTelephonyManager.isNetworkRoaming();
            }
        }
        return type;
    }

    /**
     * 当前连接是否为非wi-fi连接
     *
     * @return
     */
    public static boolean isMobileDataOnly() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        boolean isWifiOnly;
        // When PreferenceHelper has no instance, the wifi-only setting is taken as off.
        if (preferenceHelper != null) {
            isWifiOnly = preferenceHelper.isWifiOnly();
        } else {
            isWifiOnly = false;
        }
        // True only on mobile data with the wifi-only setting off; with the setting on it is false
        // even on mobile data.
        return getNetworkType() == 2 && !isWifiOnly;
    }
}
