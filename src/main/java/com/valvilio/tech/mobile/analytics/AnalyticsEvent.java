/*
 * Value object made by app code and passed to AnalyticsTracker, either through its queue (track)
 * or straight away (send). The tracker adds launch, user and location details when it hands the
 * event on.
 */
package com.valvilio.tech.mobile.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * A named event with its parameters and the time it was made, handed to every AnalyticsHandler.
 */
public class AnalyticsEvent {
    public final String name;
    /** Never null: an event made without parameters has an empty map. */
    public final Map<String, Object> parameters;
    /** Milliseconds since the epoch, taken when the event is made. */
    public final long timestamp;

    public AnalyticsEvent(String name, Map<String, Object> parameters) {
        this.name = name;
        // A non-null map is kept by reference, not copied, so later changes the caller makes to it
        // show in the event.
        this.parameters = (parameters != null) ? parameters : new HashMap<String, Object>();
        // Taken at construction, so a queued event keeps the time it was made even when handlers
        // see it later.
        this.timestamp = System.currentTimeMillis();
    }

    /** Queues the event; the tracker hands it to the handlers on its own thread. */
    public void track() {
        AnalyticsTracker.getInstance().track(this);
    }

    /** Hands the event to the handlers at once, on the caller's thread. */
    public void send() {
        AnalyticsTracker.getInstance().send(this);
    }
}
