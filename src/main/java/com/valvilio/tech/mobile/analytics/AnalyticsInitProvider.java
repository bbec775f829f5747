/*
 * Initializes the analytics SDK when Android creates this content provider during app startup, so
 * the host app needs no setup code of its own. onCreate reads its switches from an InitConfig,
 * sets up AnalyticsInitializer and AnalyticsTracker, and then pushes the switches into the tracker
 * singleton and the static Logger. The data operations serve nothing.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class AnalyticsInitProvider extends ContentProvider {
    private final Logger logger = new Logger();

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // Without a context nothing is initialized, and provider creation reports false.
        if (context == null) {
            logger.warn("Could not initialize: no app context found!");
            return false;
        }
        InitConfig initConfig = new DefaultInitConfig(context);
        // Both initializers run before the getInstance calls below, which apply the settings to
        // the tracker set up here.
        AnalyticsInitializer.initialize(context);
        AnalyticsTracker.initialize(context);
        // Logged under whatever Logger setting was in force before this startup, because
        // setLoggable only runs further down.
        logger.debug("Initialized");
        AnalyticsTracker.getInstance().setSessionTracking(initConfig.isSessionTracking());
        AnalyticsTracker.getInstance().setLocationEnabled(initConfig.isLocationEnabled());
        AnalyticsTracker.getInstance().setDebugMode(initConfig.isDebugMode());
        AnalyticsTracker.getInstance().setCrashReportingEnabled(initConfig.isCrashReportingEnabled());
        Logger.setLoggable(initConfig.isLoggingEnabled());
        return false;
    }

    /**
     * Query, getType and insert return null, and delete and update report zero rows.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    /**
     * The startup switches that onCreate copies into the tracker and the Logger, one getter per
     * setting.
     */
    interface InitConfig {
        boolean isDebugMode();

        boolean isLoggingEnabled();

        boolean isCrashReportingEnabled();

        boolean isSessionTracking();

        boolean isLocationEnabled();
    }
}
