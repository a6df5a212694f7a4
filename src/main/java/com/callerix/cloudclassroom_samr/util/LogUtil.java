/*
 * Writes debug log lines under one tag, adding the simple class name of the calling view so that
 * request logs show their screen.
 */
package com.callerix.cloudclassroom_samr.util;

import android.util.Log;

import com.callerix.cloudclassroom_samr.util.network.BaseView;

/**
 * Log lines of the app and its requests, tagged with the screen that made them.
 */
public class LogUtil {
    private static final String TAG = "cloudclassroom";

    public static void log(String message) {
        // String.valueOf lets a null message be logged as "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static void logRequest(BaseView view, int requestCode, String message) {
        Log.d(TAG, name(view) + " #" + requestCode + " " + message);
    }

    public static void logTagged(String tag, BaseView view, String... lines) {
        StringBuilder builder = new StringBuilder(name(view));
        for (String line : lines) {
            builder.append('\n').append(line);
        }
        // Each call gets its own tag, the shared one joined to tag by a dash, so these lines can
        // be filtered apart.
        Log.d(TAG + "-" + tag, builder.toString());
    }

    private static String name(BaseView view) {
        return view == null ? "" : view.getClass().getSimpleName();
    }
}
