/*
 * Static helpers: one reads the app's versionName from PackageManager, the other returns the SDK's
 * fixed version string.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Versions of the app and of this SDK.
 */
public final class AppInfo {
    private AppInfo() {
    }

    /** The app's versionName, or null when the package can't be read. */
    public static String getAppVersion(Context context) {
        try {
            // Flags 0 asks for no extra package data. versionName can itself be null when the
            // manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getSdkVersion() {
        return "7.0.0";
    }
}
