/*
 * Clears the in-flight flag after a transport failure, so the unsent batch stays stored and the
 * next tick retries it.
 */
package com.valvilio.tech.mobile.analytics;

final class ErrorHandler implements HttpSender.ErrorCallback {
    private final DeliveryManager manager;
    private final int count;

    private ErrorHandler(DeliveryManager manager, int count) {
        this.manager = manager;
        this.count = count;
    }

    public static HttpSender.ErrorCallback create(DeliveryManager manager, int count) {
        return new ErrorHandler(manager, count);
    }

    @Override
    public void onFailure(Exception exception) {
        manager.logger.debug(exception, "Failed to deliver %d events to RAT", count);
        // Nothing is deleted here; the same records are reloaded by the next deliverRequest.
        manager.requestInFlight.set(false);
    }
}
