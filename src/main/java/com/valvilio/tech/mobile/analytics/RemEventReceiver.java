/*
 * Translates local broadcasts about login state, push notifications and discover screens into
 * ExternalInfoStore updates and tracked AnalyticsEvents. register subscribes the receiver to
 * eleven actions through the local broadcast manager, and onReceive dispatches on the action
 * string. The login, logout and easyid actions write to the shared store. Every action other than
 * easyid tracks an event with an optional parameter map built from Intent extras; push tracks one
 * only when a tracking id can be formed.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

@Deprecated
/* package */ final class RemEventReceiver extends BroadcastReceiver {

    private final Logger logger = new Logger();
    /**
     * Supplied by the caller; this receiver only writes to it.
     */
    private final ExternalInfoStore externalInfoStore;

    /* package */ RemEventReceiver(ExternalInfoStore externalInfoStore) {
        this.externalInfoStore = externalInfoStore;
    }

    /* package */ void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valvilio.esd.sdk.events.user.login");
        filter.addAction("com.valvilio.esd.sdk.events.user.easyid");
        filter.addAction("com.valvilio.esd.sdk.events.user.logout");
        filter.addAction("com.valvilio.esd.sdk.events.push.notify");
        filter.addAction("com.valvilio.esd.sdk.events.discover.visitpreview");
        filter.addAction("com.valvilio.esd.sdk.events.discover.redirectpreview");
        filter.addAction("com.valvilio.esd.sdk.events.discover.showmorepreview");
        filter.addAction("com.valvilio.esd.sdk.events.discover.tappreview");
        filter.addAction("com.valvilio.esd.sdk.events.discover.visitpage");
        filter.addAction("com.valvilio.esd.sdk.events.discover.redirectpage");
        filter.addAction("com.valvilio.esd.sdk.events.discover.tappage");

        // Registration goes through the local broadcast manager, so only broadcasts sent through
        // it within the app process reach onReceive.
        AnalyticsUtils.registerLocalReceiver(context, this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast without an action is ignored, and actions not matched below fall through the
        // switch with no effect.
        if (action == null) {
            return;
        }

        AnalyticsEvent analyticsEvent;
        String trackingId;
        switch (action) {
            case "com.valvilio.esd.sdk.events.user.easyid":
                // Save easyIdUserIdValue
                ExternalInfoStore.ExternalInfoEditor editor = externalInfoStore.edit();
                // Only the store is updated for this action; no event is tracked. A missing
                // "easyid" extra passes null, which removes the stored key.
                editor.putBroadcastedUserId(intent.getStringExtra("easyid"));
                editor.apply();
                break;
            case "com.valvilio.esd.sdk.events.user.login":
                // Save isLoggedIn as true and loginMethod as the provided login method.
                editor = externalInfoStore.edit();
                // The new state is applied before the login event is tracked, so the flag and
                // method are already in the in-memory preferences when the event is created.
                editor.setLoggedIn(true);
                editor.setLoginMethod(intent.getStringExtra("loginMethod"));
                editor.apply();

                analyticsEvent = new AnalyticsEvent("_rem_login", null);
                analyticsEvent.track();
                break;
            case "com.valvilio.esd.sdk.events.user.logout":
                // Save isLoggedIn as false and set loginMethod as  null
                editor = externalInfoStore.edit();
                editor.setLoggedIn(false);
                // Passing null removes the login method, so getLoginMethod returns null
                // afterwards.
                editor.setLoginMethod(null);
                editor.setLogoutMethod(intent.getStringExtra("logoutMethod"));
                editor.apply();

                analyticsEvent = new AnalyticsEvent("_rem_logout", null);
                analyticsEvent.track();

                // Reset easyIdUserIdValue
                editor = externalInfoStore.edit();
                editor.putBroadcastedUserId(null);
                editor.apply();
                break;
            case "com.valvilio.esd.sdk.events.push.notify":
                // The first extra found decides the id, in the order rid, notification_id,
                // message, title. For example, an Intent with both rid "42" and a message gives
                // "rid:42".
                if (intent.hasExtra("rid")) {
                    trackingId = "rid:" +  intent.getStringExtra("rid");
                } else if (intent.hasExtra("notification_id")) {  // Notification ID
                    trackingId = "nid:" + intent.getStringExtra("notification_id");
                } else if (intent.hasExtra("message")) {  // Notification Message
                    trackingId = sha256(intent.getStringExtra("message"));
                    // The message becomes "msg:" plus 64 hex digits. When the message extra is
                    // present but null, the title is not tried and nothing is tracked.
                    trackingId = (trackingId != null) ? "msg:" + trackingId : null;
                } else { // Notification Title
                    trackingId = sha256(intent.getStringExtra("title"));
                    trackingId = (trackingId != null) ? "msg:" + trackingId : null;
                }
                // Null here means the chosen text was missing or SHA-256 was unavailable; no event
                // is tracked then.
                if (trackingId == null) {
                    return;
                }

                Map<String, Object> data = new HashMap<>();
                data.put("tracking_id", trackingId);

                analyticsEvent = new AnalyticsEvent("_rem_push_notify", data);
                analyticsEvent.track();
                break;
            case "com.valvilio.esd.sdk.events.discover.visitpreview":
                analyticsEvent = new AnalyticsEvent("_rem_discover_discoverpreview_visit", null);
                analyticsEvent.track();
                break;
            case "com.valvilio.esd.sdk.events.discover.redirectpreview":
                Map<String, Object> previewRedirectData = new HashMap<>();
                // Each extra is copied only when present, so the map may be empty but is never
                // null for this action.
                if (intent.hasExtra("prApp")) {
                    previewRedirectData.put("prApp", intent.getStringExtra("prApp"));
                }
                if (intent.hasExtra("prStoreUrl")) {
                    previewRedirectData.put("prStoreUrl", intent.getStringExtra("prStoreUrl"));
                }
                analyticsEvent = new AnalyticsEvent("_rem_discover_discoverpreview_redirect", previewRedirectData);
                analyticsEvent.track();
                break;
            case "com.valvilio.esd.sdk.events.discover.showmorepreview":
                analyticsEvent = new AnalyticsEvent("_rem_discover_discoverpreview_showmore", null);
                analyticsEvent.track();
                break;
            case "com.valvilio.esd.sdk.events.discover.tappreview":
                Map<String, Object> previewTapData = new HashMap<>();
                if (intent.hasExtra("prApp")) {
                    previewTapData.put("prApp", intent.getStringExtra("prApp"));
                }
                analyticsEvent = new AnalyticsEvent("_rem_discover_discoverpreview_tap", previewTapData);
                analyticsEvent.track();
                break;
            case "com.valvilio.esd.sdk.events.discover.visitpage":
                analyticsEvent = new AnalyticsEvent("_rem_discover_discoverpage_visit", null);
                analyticsEvent.track();
                break;
            case "com.valvilio.esd.sdk.events.discover.redirectpage":
                Map<String, Object> pageRedirectData = new HashMap<>();
                if (intent.hasExtra("prApp")) {
                    pageRedirectData.put("prApp", intent.getStringExtra("prApp"));
                }
                if (intent.hasExtra("prStoreUrl")) {
                    pageRedirectData.put("prStoreUrl", intent.getStringExtra("prStoreUrl"));
                }
                analyticsEvent = new AnalyticsEvent("_rem_discover_discoverpage_redirect", pageRedirectData);
                analyticsEvent.track();
                break;
            case "com.valvilio.esd.sdk.events.discover.tappage":
                Map<String, Object> pageTapData = new HashMap<>();
                if (intent.hasExtra("prApp")) {
                    pageTapData.put("prApp", intent.getStringExtra("prApp"));
                }
                analyticsEvent = new AnalyticsEvent("_rem_discover_discoverpage_tap", pageTapData);
                analyticsEvent.track();
                break;
        }
    }

    /**
     * Hex-encodes the SHA-256 digest of the UTF-8 bytes as 64 lowercase characters; null input or
     * a missing algorithm gives null.
     */
    @SuppressFBWarnings(value = "BAD_HEXA_CONVERSION", justification = "Only non-negative integer will be converted")
    private String sha256(String original) {
        if (original == null) {
            return null;
        }

        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            logger.debug(e, "SHA-256 not available, aborting hash");
            return null;
        }
        byte[] hash = messageDigest.digest(original.getBytes(Charset.forName("utf-8")));

        StringBuilder hexString = new StringBuilder();
        for (byte aHash : hash) {
            // Masking with 0xff maps the signed byte to 0..255, e.g. -1 becomes 255 and then "ff".
            // Values below 16 give one digit, so a zero is prepended to keep two per byte: 10
            // gives "0a".
            String hex = Integer.toHexString(0xff & aHash);
            if (hex.length() == 1) hexString.append('0');
            hexString.append(hex);
        }
        return hexString.toString();
    }
}
