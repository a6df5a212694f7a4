/*
 * Holds the app's shared static state, so other classes reach the context, the user and the
 * downloads without passing them around. App.onCreate stores the application in a static field and
 * starts xUtils and LitePal. Every helper here that reads the application or the database
 * therefore works only after that callback has run. The user is set through setLoginBean or
 * setUserBean and read through getUserBean or getUserId. The download controller is created on
 * first request and then shared.
 */
package com.callerix.cloudclassroom_samr;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.callerix.cloudclassroom_samr.bean.CourseBean;
import com.callerix.cloudclassroom_samr.bean.JLoginBean;
import com.callerix.cloudclassroom_samr.bean.UserBean;
import com.callerix.cloudclassroom_samr.download.DownloadInfo;
import com.callerix.cloudclassroom_samr.download.DownloadService;

import org.litepal.LitePal;
import org.xutils.common.Callback;
import org.xutils.x;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's state: the logged-in user, the running resource downloads and the application
 * context. The Android application itself is App (a Context may not have a static getUserId).
 */
public class MyApplication {

    /**
     * The constructor is private, so this is the only instance. Every member is static, so the
     * instance itself carries no state.
     */
    public static final MyApplication instance = new MyApplication();
    /**
     * Stays null until App.onCreate assigns it. Until then getContext, getResString, getResColor,
     * getDevice and AppHelper.init have no application to work with.
     */
    private static App app;
    private static UserBean userBean;
    /**
     * Stays null until the first getDownloadController call; every later call returns the same
     * controller.
     */
    private static DownloadService.DownloadController downloadController;

    // Running resource downloads of ResourceDownloader, keyed by resource_id.
    public static Map<String, Callback.Cancelable> downloadTasks = new HashMap<>();
    /**
     * Keyed like downloadTasks, so a running download can find the seek bar, text and image of its
     * row and redraw them.
     */
    public static Map<String, SeekBar> downloadSeekBars = new HashMap<>();
    public static Map<String, TextView> downloadTextViews = new HashMap<>();
    public static Map<String, ImageView> downloadImageViews = new HashMap<>();

    /**
     * Starts what needs the permissions the splash asks for: the push service.
     */
    public static AppHelper appHelper = new AppHelper();

    public static class AppHelper {
        public void init() {
            // Passes the static application, so App.onCreate must have run before init is called.
            JPushInterface.init(app);
        }
    }

    /**
     * The application: starts xUtils and the database.
     */
    public static class App extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            // Assigned before the libraries start, so any static helper called from this point on
            // sees the application.
            app = this;
            x.Ext.init(this);
            // The database is usable only after this call, and both updateCourseStatus and
            // initDownloadDb depend on it.
            LitePal.initialize(this);
        }

        /**
         * Sets course_status of the stored course with this number.
         */
        public void updateCourseStatus(String course_no, int status) {
            ContentValues values = new ContentValues();
            values.put("course_status", status);
            // Updates only course_status, on every row whose course_no matches the argument; when
            // no row matches, nothing changes.
            LitePal.getDatabase().update(LitePal.tableName(CourseBean.class), values, "course_no = ?", new String[]{course_no});
        }
    }

    private MyApplication() {
    }

    public static App getInstance() {
        return app;
    }

    public static Context getContext() {
        return app.getApplicationContext();
    }

    public static String getResString(int resId) {
        return app.getString(resId);
    }

    public static int getResColor(int resId) {
        return ContextCompat.getColor(app, resId);
    }

    public static void setLoginBean(JLoginBean loginBean) {
        // A null login bean also clears the user, so getUserId returns an empty string again.
        setUserBean(loginBean == null ? null : loginBean.user);
    }

    public static void setUserBean(UserBean user) {
        userBean = user;
    }

    /**
     * The logged-in user, or null before login.
     */
    public static UserBean getUserBean() {
        return userBean;
    }

    public static String getUserId() {
        // Returns an empty string rather than null before login, so callers can join or compare it
        // without a null check.
        return userBean == null ? "" : userBean.user_id;
    }

    public static String getDevice() {
        // Reads Settings.Secure.ANDROID_ID through the application's content resolver.
        return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPhoneSystem() {
        return "Android";
    }

    /**
     * Downloads that were waiting or running when the app last stopped are marked paused.
     */
    public static void initDownloadDb() {
        DownloadInfo paused = new DownloadInfo();
        paused.status = 3;
        // updateAll writes the status set on this template into every row that matches either
        // condition; the arguments "1" and "2" fill the two placeholders in order.
        paused.updateAll("status = ? or status = ?", "1", "2");
    }

    public static DownloadService.DownloadController getDownloadController() {
        // Created lazily on the first call and reused on every call after that.
        if (downloadController == null) {
            downloadController = new DownloadService.DownloadController();
        }
        return downloadController;
    }
}
