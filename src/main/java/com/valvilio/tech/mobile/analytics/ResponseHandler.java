package com.valvilio.tech.mobile.analytics;

/**
 * count is the batch size sent, so only that many events are deleted on success.
 */
final class ResponseHandler implements HttpSender.ResponseCallback {
    private final DeliveryManager manager;
    private final int count;

    private ResponseHandler(DeliveryManager manager, int count) {
        this.manager = manager;
        this.count = count;
    }

    public static HttpSender.ResponseCallback create(DeliveryManager manager, int count) {
        return new ResponseHandler(manager, count);
    }

    public void onResponse(okhttp3.Response response) {
        // On the isSuccessful() branch, deletion is left to DeliveredTask. Otherwise the events stay stored
        // and the next tick retries them.
        if (response.isSuccessful()) {
            manager.acknowledgeDelivered(count);
        } else {
            manager.logger.debug("Failed to deliver %d events to RAT", count);
            manager.requestInFlight.set(false);
        }
    }
}
