/*
 * Reads its only input, the debuggable flag, once at construction. Every InitConfig query is then
 * answered from that flag or from a fixed value.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The settings the SDK starts with: debug mode and logging follow the app's debuggable flag,
 * session and location tracking are on, crash reporting is off.
 */
final class DefaultInitConfig implements AnalyticsInitProvider.InitConfig {
    private final boolean debuggable;

    DefaultInitConfig(Context context) {
        // FLAG_DEBUGGABLE is one bit of ApplicationInfo.flags, and masking it out and comparing
        // with zero turns it into a boolean. A debuggable build gets debug mode and logging on; a
        // release build gets both off.
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public boolean isDebugMode() {
        return debuggable;
    }

    @Override
    public boolean isLoggingEnabled() {
        return debuggable;
    }

    @Override
    public boolean isCrashReportingEnabled() {
        return false;
    }

    @Override
    public boolean isSessionTracking() {
        return true;
    }

    @Override
    public boolean isLocationEnabled() {
        return true;
    }
}
