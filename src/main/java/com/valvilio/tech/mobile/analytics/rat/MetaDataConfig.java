/*
 * Reads tracker settings from the app manifest's meta-data, loaded once in the constructor. When
 * the package lookup fails or there is no meta-data, an empty Bundle stays in place. The getters
 * then return their defaults: an empty endpoint, 0 for both ids, and true for advertising-ID
 * tracking.
 */
package com.valvilio.tech.mobile.analytics.rat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class MetaDataConfig implements RatTrackerFactory.ConfigSource {
    private Bundle metaData = new Bundle();

    public MetaDataConfig(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if (ai.metaData != null) {
                // Replaced only when present, so metaData is never null for the getters below.
                metaData = ai.metaData;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public String endpoint() {
        return metaData.getString("com.valvilio.tech.mobile.analytics.RATEndpoint", "");
    }

    public int applicationId() {
        return metaData.getInt("com.valvilio.tech.mobile.analytics.RATApplicationId", 0);
    }

    public int accountId() {
        return metaData.getInt("com.valvilio.tech.mobile.analytics.RATAccountId", 0);
    }

    @Override
    public boolean trackAdvertisingId() {
        return metaData.getBoolean("com.valvilio.tech.mobile.analytics.TrackAdvertisingId", true);
    }
}
