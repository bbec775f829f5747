/*
 * Binds a manager and one serialized event into a Runnable, so the store write happens only when
 * the task runs. create hides the constructor and returns the plain Runnable type.
 */
package com.valvilio.tech.mobile.analytics;

/**
 * Runs on the delivery executor and stores the serialized event in the event store.
 */
final class AddEventTask implements Runnable {
    private final DeliveryManager manager;
    private final String event;

    private AddEventTask(final DeliveryManager manager, final String event) {
        this.manager = manager;
        this.event = event;
    }

    public static Runnable create(final DeliveryManager manager, final String event) {
        return new AddEventTask(manager, event);
    }

    /**
     * Reads the store through the manager, so it acts on whatever store the manager holds.
     */
    public void run() {
        manager.eventStore.addRecord(event);
    }
}
