/*
 * Keeps login state and user identifiers in a private SharedPreferences file, shared process-wide
 * through a lazily created single instance. Reads go straight to the preferences. Writes go
 * through ExternalInfoEditor, whose setters chain and take effect only when apply is called.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/* package */ final class ExternalInfoStore {
    private static ExternalInfoStore instance;
    private final SharedPreferences prefs;

    private ExternalInfoStore(Context context) {
        prefs = context.getSharedPreferences(
            "com.valvilio.esd.sdk.analytics.externalInformation",
            Context.MODE_PRIVATE
        );
    }

    @SuppressFBWarnings(value = "LI_LAZY_INIT_STATIC")
    /* package */ static ExternalInfoStore getInstance(Context context) {
        // The first caller's context creates the instance; contexts passed on later calls are
        // ignored.
        if (instance == null) {
            instance = new ExternalInfoStore(context);
        }
        return instance;
    }

    /* package */ ExternalInfoEditor edit() {
        return new ExternalInfoEditor(prefs.edit());
    }

    /* package */ String getLoginMethod() {
        // Null when no login method is stored, including after a logout has removed it.
        return prefs.getString("loginMethod", null);
    }

    /* package */ String getLogoutMethod() {
        return prefs.getString("logoutMethod", null);
    }

    /* package */ String getUserId() {
        // An explicitly stored user id takes precedence and the id received by broadcast is the
        // fallback. "NO_LOGIN_FOUND" is returned when both are absent or empty.
        String userId = prefs.getString("userId", "");
        if (userId.isEmpty()) {
            userId = prefs.getString("broadcastedUserId", "");
        }

        return (userId.isEmpty()) ? "NO_LOGIN_FOUND" : userId;
    }

    /* package */ boolean isLoggedIn() {
        return prefs.getBoolean("isLoggedIn", false);
    }

    /* package */ static class ExternalInfoEditor {
        private final SharedPreferences.Editor editor;

        /* package */ ExternalInfoEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        /* package */ void apply() {
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();
        }

        /* package */ ExternalInfoEditor putBroadcastedUserId(String value) {
            // A null value removes the key, which is how logout clears the broadcasted id.
            editor.putString("broadcastedUserId", value);
            return this;
        }

        /* package */ ExternalInfoEditor setLoggedIn(boolean value) {
            editor.putBoolean("isLoggedIn", value);
            return this;
        }

        /* package */ ExternalInfoEditor setLoginMethod(String method) {
            editor.putString("loginMethod", method);
            return this;
        }

        /* package */ ExternalInfoEditor setLogoutMethod(String method) {
            editor.putString("logoutMethod", method);
            return this;
        }
    }
}
