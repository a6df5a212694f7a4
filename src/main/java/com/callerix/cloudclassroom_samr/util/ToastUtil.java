/*
 * Shows toasts on the application context, so code without a screen can show one. Null or empty
 * text shows nothing.
 */
package com.callerix.cloudclassroom_samr.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.callerix.cloudclassroom_samr.MyApplication;

/**
 * Short messages at the bottom of the screen.
 */
public class ToastUtil {

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(String text, int duration) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(MyApplication.getContext(), text, duration).show();
        }
    }
}
