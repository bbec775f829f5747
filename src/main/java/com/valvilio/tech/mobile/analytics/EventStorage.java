/*
 * Wraps an HttpSender for one endpoint. fetch sends a GET and then reads the cookie not from the
 * response but from the default CookieHandler. A cookie is therefore found only when a
 * CookieManager is installed as the default, as AnalyticsInitializer does.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * Asks the collection endpoint for its tracking cookie: a GET whose response cookies land in the
 * process-wide CookieHandler, from which the first cookie for the endpoint is handed on.
 */
public final class EventStorage {
    private final HttpSender sender;
    private final String endpoint;

    private EventStorage(HttpSender sender, String endpoint) {
        this.sender = sender;
        this.endpoint = endpoint;
    }

    public static EventStorage create(Context context, String endpoint) {
        return new EventStorage(new HttpSender(endpoint), endpoint);
    }

    /**
     * Calls the consumer once when the endpoint answered (with null when it set no cookie), or the
     * callback when the request failed to complete.
     */
    public void fetch(final CookieConsumer consumer, final ExceptionCallback callback) {
        sender.sendGet(response -> {
            // The response is closed first because only the cookie store matters; its body is
            // never read.
            response.close();
            HttpCookie cookie = null;
            CookieHandler handler = CookieHandler.getDefault();
            // With any other kind of handler, or none, the cookie stays null and the consumer is
            // still called.
            if (handler instanceof CookieManager) {
                // Cookies are looked up by the endpoint URI, so only cookies stored for a matching
                // host and path are returned. URI.create throws IllegalArgumentException for an
                // endpoint that is not a valid URI.
                List<HttpCookie> cookies = ((CookieManager) handler).getCookieStore().get(URI.create(endpoint));
                // Only the first matching cookie is passed on; the store decides the order.
                cookie = cookies.isEmpty() ? null : cookies.get(0);
            }
            consumer.onCookie(cookie);
        }, callback::onFailure);
    }
}
