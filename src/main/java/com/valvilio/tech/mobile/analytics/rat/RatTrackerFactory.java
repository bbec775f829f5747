/*
 * Builds the tracker from manifest configuration. It substitutes a built-in endpoint when none is
 * set and saves the chosen endpoint in private preferences before initializing. The id values come
 * from MetaDataConfig, which gives 0 when they are absent.
 */
package com.valvilio.tech.mobile.analytics.rat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valvilio.tech.mobile.analytics.AnalyticsHandler;
import com.valvilio.tech.mobile.analytics.RatTracker;

public final class RatTrackerFactory implements AnalyticsHandler.HandlerFactory {
    interface ConfigSource {
        String endpoint();

        int applicationId();

        int accountId();

        boolean trackAdvertisingId();
    }

    @Override
    public AnalyticsHandler create(final Context context) {
        final ConfigSource config = new MetaDataConfig(context);
        String endpoint = config.endpoint();
        // An empty or missing manifest value falls back to the built-in endpoint.
        if (TextUtils.isEmpty(endpoint)) {
            endpoint = "https://tracking.example/";
        }

        final SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName() + ".rat.endpoint",
                Context.MODE_PRIVATE);

        final SharedPreferences.Editor edit = prefs.edit();
        edit.putString("default_endpoint", endpoint);
        // apply writes to disk in the background, so the stored value may not be on disk yet when
        // initialize runs.
        edit.apply();

        final RatTracker tracker = RatTracker.initialize(
                context,
                new RatEventTracker.RatConfig(
                        endpoint,
                        config.accountId(),
                        config.applicationId()
                )
        );

        // Passes the manifest advertising-ID flag, true by default, as the tracker's
        // tracking-enabled setting.
        tracker.setTrackingEnabled(config.trackAdvertisingId());
        return tracker;
    }
}
