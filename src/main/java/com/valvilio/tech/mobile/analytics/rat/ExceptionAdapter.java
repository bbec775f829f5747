/*
 * Routes cookie-fetch failures to RatEventTracker.handleCookieFailure with the tracker and sink it
 * was built with.
 */
package com.valvilio.tech.mobile.analytics.rat;

import com.valvilio.tech.mobile.analytics.EventSink;
import com.valvilio.tech.mobile.analytics.ExceptionCallback;

final class ExceptionAdapter implements ExceptionCallback {

    private final RatEventTracker rat;
    private final EventSink sink;

    private ExceptionAdapter(RatEventTracker rat, EventSink sink) {
        this.rat = rat;
        this.sink = sink;
    }

    public static ExceptionCallback create(RatEventTracker rat, EventSink sink) {
        return new ExceptionAdapter(rat, sink);
    }

    @Override
    public void onFailure(Exception exception) {
        // The exception is passed on unchanged along with the stored tracker and sink.
        RatEventTracker.handleCookieFailure(rat, sink, exception);
    }
}
