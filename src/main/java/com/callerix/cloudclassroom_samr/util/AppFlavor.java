/*
 * Reports the build flavor from BuildConfig and reads the installed app's version name from the
 * package manager, giving an empty string when the package cannot be found.
 */
package com.callerix.cloudclassroom_samr.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.callerix.cloudclassroom_samr.BuildConfig;

/**
 * The build's flavor (set with -Dapp.flavor=..., samr by default) and the app's version.
 */
public class AppFlavor {

    public static String getFlavor() {
        return BuildConfig.FLAVOR;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
