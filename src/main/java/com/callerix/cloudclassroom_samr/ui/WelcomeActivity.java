/*
 * Splash screen that waits three seconds, then opens the next screen and closes itself. In the
 * samr_dzdg flavour it skips permissions and uses a stored login flag and URL to choose between
 * the login screen and a web page. In other flavours it resets an upload flag and asks for
 * permissions through PermissionHelper, which receives the system permission and activity results
 * forwarded here. Only once permissions are granted does it initialise the app helper and start
 * the timer that leads to navigateNext. Both paths share the timer field, so callDestroy can
 * cancel whichever is pending.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.bean.UserBean;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.AppFlavor;
import com.callerix.cloudclassroom_samr.util.JsonUtil;
import com.callerix.cloudclassroom_samr.util.PreferenceHelper;
import com.callerix.cloudclassroom_samr.util.permission.PermissionHelper;
import com.callerix.cloudclassroom_samr.util.permission.PermissionUtil;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {

    Timer timer;
    private PermissionHelper permissionHelper;
    private long startTime;

    @Override
    public void initViewData() {
        // samr_dzdg 不申请权限，直接按登录状态跳转
        if (AppFlavor.getFlavor().equals("samr_dzdg")) {
            navigateByLoginState();
        } else {
            //设置存档中是否已上传过的记录
            SharedPreferences.Editor editor = getSharedPreferences("config", Activity.MODE_PRIVATE).edit();
            // commit writes the value synchronously before continuing, unlike apply.
            editor.putInt("is_upload", 0);
            editor.commit();

            //记录开始时间
            startTime = System.currentTimeMillis();
            permissionHelper = new PermissionHelper(this, new PermissionUtil.PermissionCallback() {
                @Override
                public void onGranted(int requestCode) {
                    //权限授予以后跳转
                    scheduleNavigation();
                }

                @Override
                public void onDenied(int requestCode) {
                    //权限拒绝
                }
            });

            //请求权限
            permissionHelper.requestPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go on to the helper, which holds the callback set up in initViewData.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper receives activity results as well as permission results.
        permissionHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // 欢迎页屏蔽返回键
    }

    void scheduleNavigation() {
        // The app helper is initialised only after permissions are granted, before the delay
        // begins.
        MyApplication.appHelper.init();
        timer = new Timer();
        // The TimerTask runs on the Timer's own background thread after 3000 ms, not on the main
        // thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                navigateNext();
            }
        }, 3000);
    }


    void navigateNext() {

        String userbean = PreferenceHelper.getInstance().getString("userbean", "");
        // mobile_play is reset to false on every launch that reaches this point.
        PreferenceHelper.getInstance().put("mobile_play", false);

        Intent intent;
        // The stored user JSON decides the target. With none, as judged by
        // AppConfigUtil.isNotEmpty, the login screen opens; otherwise the JSON is parsed into a
        // UserBean and set on MyApplication before the main screen starts.
        if (!AppConfigUtil.isNotEmpty(userbean)) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            MyApplication.setUserBean(JsonUtil.getGson().fromJson(userbean, UserBean.class));
        }

        startActivity(intent);

        // finish removes the splash, so going back from the next screen does not return here.
        finish();
    }

    /**
     * 根据是否已登录跳转登录页或网页
     */
    void navigateByLoginState() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                Intent intent = null;
                // The flag defaults to false, so a missing flag leads to login; the stored
                // loginUrl and loginUrlTitle default to empty strings.
                if (!PreferenceHelper.getInstance().getBoolean("isLogin", false)) {
                    intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                } else {
                    intent = new Intent(WelcomeActivity.this, BaseWebActivity.class);
                    intent.putExtra("url", PreferenceHelper.getInstance().getString("loginUrl", ""));
                    intent.putExtra("title", PreferenceHelper.getInstance().getString("loginUrlTitle", ""));
                }
                startActivity(intent);
                finish();

            }
        }, 3000);
    }


    /**
     * The delay's thread ends with the screen, so a left or recreated splash starts nothing.
     */
    @Override
    public void callDestroy() {
        super.callDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return com.callerix.cloudclassroom_samr.R.layout.activity_welcome;
    }

}
