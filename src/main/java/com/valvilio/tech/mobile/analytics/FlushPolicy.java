/*
 * An abstract class with one abstract method; a subclass fixes the interval, and DEFAULT is a
 * shared anonymous subclass.
 */
package com.valvilio.tech.mobile.analytics;

/**
 * How many seconds a DeliveryManager waits between deliveries.
 */
public abstract class FlushPolicy {
    /** One delivery a minute. */
    public static final FlushPolicy DEFAULT = new FlushPolicy() {
        @Override
        public int getIntervalSeconds() {
            return 60;
        }
    };

    public abstract int getIntervalSeconds();
}
