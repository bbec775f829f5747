/*
 * Builds the analytics handler. The endpoint comes from EndpointProvider and falls back to a fixed
 * URL when it is null or empty. The chosen endpoint is saved as default_endpoint in a preferences
 * file named after the package and is then handed to InstallEventHandler.create.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

final class SdkTrackerFactory implements AnalyticsHandler.HandlerFactory {
    @Override
    public AnalyticsHandler create(Context applicationContext) {
        String endPoint = new EndpointProvider(applicationContext).getEndpoint();
        // TextUtils.isEmpty is true for both null and "", so either case takes the fallback URL.
        if (TextUtils.isEmpty(endPoint)) {
            endPoint = "https://rat.analytics.example/";
        }
        // apply writes in the background, and the handler gets the endpoint directly rather than
        // reading it back.
        SharedPreferences.Editor editor = applicationContext.
                getSharedPreferences(applicationContext.getPackageName() + ".sdk.endpoint", Context.MODE_PRIVATE).edit();
        editor.putString("default_endpoint", endPoint);
        editor.apply();
        return InstallEventHandler.create(applicationContext, endPoint);
    }
}
