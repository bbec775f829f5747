/*
 * Runs on the job executor after a successful delivery. It deletes the delivered number of records
 * from the event store and logs the result. It then clears the manager's in-flight flag so a later
 * tick can send again.
 */
package com.valvilio.tech.mobile.analytics;

final class DeliveredTask implements Runnable {

    private final DeliveryManager manager;
    private final int count;

    private DeliveredTask(DeliveryManager manager, int count) {
        this.manager = manager;
        this.count = count;
    }

    public static Runnable create(DeliveryManager manager, int count) {
        return new DeliveredTask(manager, count);
    }

    public void run() {
        final EventStore<String> eventStore = manager.eventStore;

        manager.logger.debug("Successfully delivered %d events to RAT", count);
        final boolean deletionSuccessful = eventStore.deleteRecords(count);

        if (deletionSuccessful) {
            manager.logger.debug("Deleted %d events from event db, %d events remaining ", count, eventStore.size());
        } else {
            manager.logger.warn("Failed to delete %d events from event db", count);
        }
        // Cleared whether deletion succeeded or not, so records that could not be deleted stay in
        // the store and are loaded by the next delivery.
        manager.requestInFlight.set(false);
    }
}
