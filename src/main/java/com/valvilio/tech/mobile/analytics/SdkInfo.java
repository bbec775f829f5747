/*
 * create reads three strings once, from AppInfo and the context. The fields are final, so an
 * SdkInfo always reflects the moment it was made.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;

/**
 * What the install event reports: the SDK version, the app version and the app's package name.
 */
final class SdkInfo {
    final String sdkVersion;
    final String appVersion;
    final String packageName;

    private SdkInfo(String sdkVersion, String appVersion, String packageName) {
        this.sdkVersion = sdkVersion;
        this.appVersion = appVersion;
        this.packageName = packageName;
    }

    static SdkInfo create(Context context) {
        // appVersion may be null when the package info can't be read.
        return new SdkInfo(AppInfo.getSdkVersion(), AppInfo.getAppVersion(context), context.getPackageName());
    }
}
