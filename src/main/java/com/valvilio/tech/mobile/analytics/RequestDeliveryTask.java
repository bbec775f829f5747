/*
 * Runnable for the one-shot delay set by scheduleDelivery; it calls deliverRequest once.
 */
package com.valvilio.tech.mobile.analytics;

final class RequestDeliveryTask implements Runnable {
    private final DeliveryManager manager;

    private RequestDeliveryTask(DeliveryManager manager) {
        this.manager = manager;
    }

    public static Runnable create(DeliveryManager manager) {
        return new RequestDeliveryTask(manager);
    }

    public void run() {
        manager.deliverRequest();
    }
}
