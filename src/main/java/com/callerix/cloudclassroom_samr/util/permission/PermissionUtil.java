/*
 * Holds the callback interface that PermissionHelper reports to; the request code is passed back
 * on either outcome.
 */
package com.callerix.cloudclassroom_samr.util.permission;

/**
 * What a permission request reports.
 */
public class PermissionUtil {

    public interface PermissionCallback {
        void onGranted(int requestCode);

        void onDenied(int requestCode);
    }
}
