/*
 * Interface only: callers hand it serialized strings, and the policy passed to scheduleDelivery or
 * setFlushPolicy sets the interval.
 */
package com.valvilio.tech.mobile.analytics;

/**
 * Takes serialized events and delivers them on the schedule of its FlushPolicy.
 */
public interface EventSink {
    void addEvent(String event);

    void scheduleDelivery(FlushPolicy flushPolicy);

    void setFlushPolicy(FlushPolicy flushPolicy);
}
