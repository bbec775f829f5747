/*
 * A single-slot holder: the last setLocation wins, and getLocation returns that value.
 */
package com.valvilio.tech.mobile.analytics;

import android.location.Location;

/**
 * Holds the latest location; null until one is known.
 */
final class LocationCache {
    /**
     * volatile, so a location set on one thread is seen by readers on another without locking.
     */
    private volatile Location location;

    Location getLocation() {
        return location;
    }

    void setLocation(Location location) {
        this.location = location;
    }
}
