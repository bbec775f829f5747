/*
 * Turns local broadcasts of one custom action into tracked AnalyticsEvents. Each broadcast carries
 * an "event-name" string and an optional serializable "event-data" map.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

@Deprecated
public final class ExternalEventReceiver extends BroadcastReceiver {
    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("jp.co.valvilio.sdtd.analytics.ExternalEvent");

        // Registered only with the local broadcast manager, so broadcasts must be sent through it
        // to arrive.
        AnalyticsUtils.registerLocalReceiver(context, this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String eventName = intent.getStringExtra("event-name");
        Serializable serializedMapData = intent.getSerializableExtra("event-data");
        Map<String, Object> data = null;
        try {
            // An extra that is not a Map leaves data null, so the event is tracked without
            // parameters.
            if (serializedMapData instanceof Map) {
                data = (Map<String, Object>) serializedMapData;
            }
        } catch (ClassCastException e) { /* empty */}

        // Broadcasts with a missing or empty name are dropped before any event is built.
        if(TextUtils.isEmpty(eventName)) {
            return;
        }

        new AnalyticsEvent(eventName, data).track();
    }
}
