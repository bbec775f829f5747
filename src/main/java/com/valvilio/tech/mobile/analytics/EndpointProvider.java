/*
 * Builds a new MetaDataConfig on each call, so the endpoint is read afresh every time and nothing
 * is cached.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import com.valvilio.tech.mobile.analytics.rat.MetaDataConfig;

/**
 * The collection endpoint named by the manifest's RATEndpoint meta-data ("" when unset).
 */
final class EndpointProvider {
    private final Context context;

    EndpointProvider(Context context) {
        this.context = context;
    }

    String getEndpoint() {
        return new MetaDataConfig(context).endpoint();
    }
}
