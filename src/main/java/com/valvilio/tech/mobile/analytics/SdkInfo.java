package com.valvilio.tech.mobile.analytics;

import android.content.Context;

/**
 * What the install event reports: the SDK version, the app version and the app's package name.
 */
final class SdkInfo {
    final String sdkInfo;
    final String appInfo;
    final String appName;

    private SdkInfo(String sdkInfo, String appInfo, String appName) {
        this.sdkInfo = sdkInfo;
        this.appInfo = appInfo;
        this.appName = appName;
    }

    static SdkInfo create(Context context) {
        return new SdkInfo(AppInfo.getSdkVersion(), AppInfo.getAppVersion(context), context.getPackageName());
    }
}
