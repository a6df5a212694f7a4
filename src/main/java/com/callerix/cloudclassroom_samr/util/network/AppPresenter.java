package com.callerix.cloudclassroom_samr.util.network;

import android.content.Context;
import android.content.Intent;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.bean.BaseBean;
import com.callerix.cloudclassroom_samr.ui.LoginActivity;
import com.callerix.cloudclassroom_samr.ui.MaintenancePageActivity;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.PreferenceHelper;

/**
 * App-wide requests made without a screen of their own: the interface map, the user's status,
 * and logging out.
 */
public class AppPresenter implements BaseView {
    static final String INTERFACE_URL = "https://www.portal.example/mobile/tiger2017_samr.json";
    static final int FETCH_INTERFACES = 1;
    static final int CHECK_USER_STATUS = 2;
    /**
     * The user_status reply's status while the service is under maintenance.
     */
    static final int STATUS_MAINTENANCE = 2;

    private final Context context;

    public AppPresenter(Context context) {
        this.context = context.getApplicationContext();
    }

    public void fetchInterfaces() {
        NetworkClient.getInstance().get(FETCH_INTERFACES, RequestFactory.createUriParams(INTERFACE_URL), this);
    }

    /**
     * Asks whether the logged-in user may go on; an unknown token logs out (NetworkClient), and
     * maintenance opens the maintenance page.
     */
    public void checkUserStatus() {
        String url = AppConfigUtil.getConfig().user_status;
        if (MyApplication.getUserBean() != null && url != null) {
            NetworkClient.getInstance().post(CHECK_USER_STATUS, RequestFactory.createSignedParams(url), this);
        }
    }

    /**
     * Forgets the user and opens the login screen over everything else.
     */
    public void logoutToLogin() {
        MyApplication.setUserBean(null);
        PreferenceHelper.getInstance().put("userbean", "");
        PreferenceHelper.getInstance().put("isLogin", false);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        if (result.requestCode == FETCH_INTERFACES) {
            PreferenceHelper.getInstance().put("interfaceJson", result.body);
        }
    }

    @Override
    public void onNetError(NetResults.ErrorResult error) {
        if (error.requestCode == CHECK_USER_STATUS && error.errorCode == 3
                && JsonUtil.getGson().fromJson(error.body, BaseBean.class).status == STATUS_MAINTENANCE) {
            Intent intent = new Intent(context, MaintenancePageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void showWaitingDialog() {
    }

    @Override
    public void dismWaitingDialog() {
    }

    @Override
    public boolean isCallDestroy() {
        return false;
    }
}
