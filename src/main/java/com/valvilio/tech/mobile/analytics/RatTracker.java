package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import com.valvilio.tech.mobile.analytics.rat.RatEventTracker;

import java.util.Map;
import java.util.concurrent.Executors;

public abstract class RatTracker extends BaseEventHandler {

    /**
     * Set only by initialize. Until then, getInstance throws.
     */
    private static RatTracker instance;

    /**
     * Use to produce your own analytics events.
     *
     * @param eventAction the event action, sent with the "rat." prefix
     * @param dataMap     the map to use as the data
     * @return the {@link AnalyticsEvent} to send
     */
    public static AnalyticsEvent createEvent(String eventAction, Map<String, Object> dataMap) {
        // Example: action "click" becomes event "rat.click".
        return new AnalyticsEvent("rat." + eventAction, dataMap);
    }

    /**
     * Creates the RatTracker instance that {@link #getInstance} returns afterwards.
     *
     * @param appContext the application context
     * @return EventSink for RAT
     */
    public static RatTracker initialize(Context appContext, RatEventTracker.RatConfig ratConfig) {
        // Each call builds a new database, a 10-thread pool and a sender, then replaces any
        // earlier instance.
        DeliveryManager deliveryManager = new DeliveryManager(new EventDatabase(appContext, "database_analytics"),
                Executors.newFixedThreadPool(10), new HttpSender(ratConfig.getEndpoint()));
        instance = new RatEventTracker(appContext, ratConfig, deliveryManager);
        return instance;
    }

    /**
     * Always returns a valid instance, you do not need to check for null.
     *
     * @return the RatTracker instance to use
     * @throws RuntimeException if the RAT SDK was not properly initialized previously
     * @see #initialize(Context, RatEventTracker.RatConfig)
     */
    public static RatTracker getInstance() {
        // Fails loudly rather than returning null, so callers skip null checks.
        if (instance == null) {
            throw new RuntimeException("RatTracker not initialized");
        }
        return instance;
    }

    /**
     * Access the session object.
     *
     * @return the {@link EventSink} attached to the current session
     */
    public abstract EventSink getSession();

    /**
     * Enable or disable tracking. Pass false to stop tracking. Pass true to resume tracking.
     *
     * @param enabled whether tracking should be on or not.
     */
    public abstract void setTrackingEnabled(boolean enabled);
}
