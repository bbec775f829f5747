/*
 * Installs, at most once, a process-wide cookie manager that accepts cookies from any host.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * Prepares what the SDK's HTTP clients need before any is built: HttpSender keeps its cookies in
 * the process-wide CookieHandler, which Android leaves unset.
 */
final class AnalyticsInitializer {
    private AnalyticsInitializer() {
    }

    static void initialize(Context context) {
        // An existing handler, set by the app or by an earlier call, is kept, so repeated calls
        // change nothing.
        if (CookieHandler.getDefault() == null) {
            // A null store makes CookieManager use its own in-memory store; ACCEPT_ALL keeps
            // cookies from every host.
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
    }
}
