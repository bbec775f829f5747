package com.valvilio.tech.mobile.analytics;

import android.content.Context;

/**
 * Handles the events that are logged.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface AnalyticsHandler {
    /**
     * Accepts each event that is logged.
     *
     * @param event           the Event that has been logged.
     * @param trackingEvent   tracking data such as the app version
     * @return true if this AnalyticsHandler handled the event, False if it was ignored.
     */
    boolean handleEvent(AnalyticsEvent event, TrackingEvent trackingEvent);

    /**
     * HandlerFactory can create analytics handlers that will be given generated events.
     */
    interface HandlerFactory {
        /**
         * @return an AnalyticsHandler that will be given the generated events.
         */
        AnalyticsHandler create(Context appContext);
    }
}
