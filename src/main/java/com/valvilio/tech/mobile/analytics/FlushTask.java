/*
 * Wraps a tracker in a Runnable so that an executor can later call the static
 * AnalyticsTracker.flush on it. Instances come only from create.
 */
package com.valvilio.tech.mobile.analytics;

final class FlushTask implements Runnable {
    private final AnalyticsTracker tracker;

    public static Runnable create(AnalyticsTracker analyticsTracker) {
        return new FlushTask(analyticsTracker);
    }

    private FlushTask(AnalyticsTracker analyticsTracker) {
        this.tracker = analyticsTracker;
    }

    @Override
    public void run() {
        AnalyticsTracker.flush(tracker);
    }
}
