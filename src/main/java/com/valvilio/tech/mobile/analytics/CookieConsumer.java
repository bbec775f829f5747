/*
 * Receives HttpCookie values one at a time through onCookie.
 */
package com.valvilio.tech.mobile.analytics;

import java.net.HttpCookie;

public interface CookieConsumer {
    void onCookie(HttpCookie cookie);
}
