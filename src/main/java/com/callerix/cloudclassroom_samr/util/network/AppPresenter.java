/*
 * Sends requests that no single screen owns and handles their replies itself, acting as its own
 * BaseView. Each call passes a request code to NetworkClient, and onNetSuccess and onNetError
 * branch on that code. The fetched interface map is stored for AppConfigUtil.getConfig, study sync
 * replies are posted as events, and a maintenance reply to the status check opens the maintenance
 * page. Requests that need an address from the map are skipped until the map has been fetched and
 * a user is logged in.
 */
package com.callerix.cloudclassroom_samr.util.network;

import android.content.Context;
import android.content.Intent;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.bean.BaseBean;
import com.callerix.cloudclassroom_samr.bean.JsonCourseSyncBean;
import com.callerix.cloudclassroom_samr.bean.ScormStudy;
import com.callerix.cloudclassroom_samr.ui.LoginActivity;
import com.callerix.cloudclassroom_samr.ui.MaintenancePageActivity;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.PreferenceHelper;
import com.callerix.cloudclassroom_samr.util.event.EventBusUtils;
import com.callerix.cloudclassroom_samr.util.event.EventTypes;

import java.util.List;

/**
 * App-wide requests made without a screen of their own: the interface map, the user's status,
 * study records, and logging out.
 */
public class AppPresenter implements BaseView {
    static final String INTERFACE_URL = "https://www.portal.example/mobile/tiger2017_samr.json";
    /**
     * Request codes tell replies apart, since this one object receives every reply.
     */
    static final int FETCH_INTERFACES = 1;
    static final int CHECK_USER_STATUS = 2;
    static final int SYNC_STUDY = 3;
    /**
     * The user_status reply's status while the service is under maintenance.
     */
    static final int STATUS_MAINTENANCE = 2;

    private final Context context;

    public AppPresenter(Context context) {
        // This holds the application context, so a presenter made from a screen does not keep that
        // screen. Starting activities from it therefore needs FLAG_ACTIVITY_NEW_TASK.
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
     * Sends study records to the server; its reply, each course's study time and completion,
     * goes to the lists as a CourseSyncEvent.
     */
    public void syncStudy(List<ScormStudy> studies) {
        if (MyApplication.getUserBean() != null && AppConfigUtil.getConfig().study_sync != null) {
            // The records go as one JSON array in the request body. With no user or no study_sync
            // address, they are dropped without error.
            NetworkClient.getInstance().post(SYNC_STUDY, RequestFactory.createPostDataParams(AppConfigUtil.getConfig().study_sync, JsonUtil.getGson().toJson(studies)), this);
        }
    }

    /**
     * Forgets the user and opens the login screen over everything else.
     */
    public void logoutToLogin() {
        MyApplication.setUserBean(null);
        // The stored user and login flag are cleared along with the in-memory user, so preferences
        // no longer hold the old session under these keys.
        PreferenceHelper.getInstance().put("userbean", "");
        PreferenceHelper.getInstance().put("isLogin", false);
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the existing screens, so Back cannot return to
        // them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onNetSuccess(NetResults.Result result) {
        if (result.requestCode == FETCH_INTERFACES) {
            // The body is stored unchecked; getConfig validates the text when it is read.
            PreferenceHelper.getInstance().put("interfaceJson", result.body);
        } else if (result.requestCode == SYNC_STUDY) {
            EventTypes.CourseSyncEvent event = new EventTypes.CourseSyncEvent();
            event.syncBean = JsonUtil.getGson().fromJson(result.body, JsonCourseSyncBean.class);
            EventBusUtils.bus.post(event);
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
        // Always false, as there is no screen whose lifetime could end.
        return false;
    }
}
