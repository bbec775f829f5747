/*
 * Timer-side runnable for the periodic schedule set by restartTimer; each run calls
 * deliverRequest.
 */
package com.valvilio.tech.mobile.analytics;

final class PeriodicDeliveryTask implements Runnable {
    private final DeliveryManager manager;

    private PeriodicDeliveryTask(final DeliveryManager manager) {
        this.manager = manager;
    }

    public static Runnable create(final DeliveryManager manager) {
        return new PeriodicDeliveryTask(manager);
    }

    public void run() {
        manager.deliverRequest();
    }
}
