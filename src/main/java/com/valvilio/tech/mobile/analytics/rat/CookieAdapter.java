/*
 * Forwards each cookie from the cookie source to RatEventTracker.handleCookie, together with the
 * tracker and sink it was created with.
 */
package com.valvilio.tech.mobile.analytics.rat;

import com.valvilio.tech.mobile.analytics.CookieConsumer;
import com.valvilio.tech.mobile.analytics.EventSink;

import java.net.HttpCookie;

final class CookieAdapter implements CookieConsumer {
    private final RatEventTracker rat;
    private final EventSink sink;

    private CookieAdapter(RatEventTracker rat, EventSink sink) {
        this.rat = rat;
        this.sink = sink;
    }

    public static CookieConsumer create(RatEventTracker rat, EventSink sink) {
        return new CookieAdapter(rat, sink);
    }

    public void onCookie(HttpCookie cookie) {
        // Calls the static handler, passing the stored tracker and sink along with each cookie.
        RatEventTracker.handleCookie(rat, sink, cookie);
    }
}
