package com.valvilio.tech.mobile.analytics;

/**
 * Runs on the delivery executor and stores the event key in the event store.
 */
final class AddEventTask implements Runnable {
    private final DeliveryManager manager;
    private final String key;

    private AddEventTask(final DeliveryManager manager, final String key) {
        this.manager = manager;
        this.key = key;
    }

    public static Runnable create(final DeliveryManager manager, final String key) {
        return new AddEventTask(manager, key);
    }

    /**
     * Reads the store through the manager, so it acts on whatever store the manager holds.
     */
    public void run() {
        final EventStore<String> eventStore = manager.eventStore;

        eventStore.addRecord(key);
    }
}
