/*
 * Checks three runtime permissions, requests only the missing ones, and reports the outcome
 * through a PermissionCallback. The host activity must forward its onRequestPermissionsResult and
 * onActivityResult calls here, and the two request codes tell those replies apart. A refusal
 * loops: the callback hears onDenied, the app's settings page opens, and returning from it runs
 * requestPermission again.
 */
package com.callerix.cloudclassroom_samr.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions the app uses. When one is refused it sends the user to the app's
 * settings page and asks again on return.
 */
public class PermissionHelper {
    static final int REQUEST_CODE = 1;
    static final int SETTINGS_CODE = 2;
    static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Activity activity;
    private final PermissionUtil.PermissionCallback callback;

    public PermissionHelper(Activity activity, PermissionUtil.PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void requestPermission() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is already held, no dialog appears and onGranted gets REQUEST_CODE
        // at once.
        if (missing.isEmpty()) {
            callback.onGranted(REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Replies to any other permission request of the same activity are ignored.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int result : grantResults) {
            // A single refusal among the results is enough to take the denied path, even if the
            // others were granted.
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(requestCode);
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, SETTINGS_CODE);
                return;
            }
        }
        callback.onGranted(requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the settings page re-checks, whatever resultCode says, so each new
        // refusal sends the user back to settings.
        if (requestCode == SETTINGS_CODE) {
            requestPermission();
        }
    }
}
