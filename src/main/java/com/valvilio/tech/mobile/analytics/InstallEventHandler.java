/*
 * Handles only the install event. It builds a flat request map from SDK, app and device data,
 * serializes it to JSON with Gson and queues the string in an EventSink for delivery. The static
 * create wires the production chain of HttpSender, DeliveryManager and an EventDatabase. The
 * package constructor accepts any EventSink and sets the default flush policy on it before any
 * event is handled.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.os.Build;

import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

final class InstallEventHandler extends BaseEventHandler {

    private EventSink eventQueue;
    private final SdkInfo sdkInfo;
    private final com.google.gson.Gson gson;

    /** Returns a new install handler instance. */
    /* package */ static InstallEventHandler create(
        Context context,
        String endpointAddress) {
        HttpSender httpSender = new HttpSender(endpointAddress);
        return new InstallEventHandler(context, httpSender, endpointAddress);
    }

    private InstallEventHandler(
        Context context,
        HttpSender httpSender,
        String endpointAddress) {
        // The DeliveryManager gets a fixed pool of 10 threads and stores its queue in the
        // "database_analytics_sdk" database.
        this(new DeliveryManager(
            new EventDatabase(context, "database_analytics_sdk"),
            Executors.newFixedThreadPool(10),
            httpSender), SdkInfo.create(context), endpointAddress);
    }

    /* package */ InstallEventHandler(
        EventSink eventQueue, SdkInfo sdkInfo, String endpointAddress) {
        this.eventQueue = eventQueue;
        this.sdkInfo = sdkInfo;
        GsonBuilder builder = new GsonBuilder();
        // The adapter embeds JSONObject values as nested JSON. Disabling HTML escaping keeps
        // characters such as <, >, & and = literal in the output.
        builder.registerTypeAdapter(JSONObject.class, new JsonObjectSerializer());
        builder.disableHtmlEscaping();
        this.gson = builder.create();
        eventQueue.setFlushPolicy(FlushPolicy.DEFAULT);
    }

    @Override
    public boolean handleEvent(AnalyticsEvent event, TrackingEvent trackingEvent) {
        Map<String, Object> requestParams = new HashMap<>();
        // Any other event name returns false without queueing anything.
        if (!"_rem_install".equals(event.name)) {
            return false;
        }
        requestParams.put("etype", "_rem_internal_install");
        Map<String, Object> customParam = new HashMap<>();
        customParam.put("sdk_info", sdkInfo.sdkVersion);
        customParam.put("app_info", sdkInfo.appVersion);
        requestParams.put("cp", customParam);
        requestParams.put("app_ver", trackingEvent.appVersion);
        requestParams.put("mos", "Android " + Build.VERSION.RELEASE);
        // Integer division drops the milliseconds, e.g. 12345678 becomes 12345.
        requestParams.put("ts1", event.timestamp / 1000L);
        requestParams.put("app_name", sdkInfo.packageName);
        requestParams.put("ver", "7.0.0");
        requestParams.put("acc", 477L);
        requestParams.put("aid", 1L);
        // The queued record is the JSON text itself: "etype" set to "_rem_internal_install", the
        // SDK and app versions nested under "cp", plus the flat fields above.
        eventQueue.addEvent(gson.toJson(requestParams));
        return true;
    }
}
