// Stand-in for Firebase Analytics, which no registry serves: it keeps the user properties the app
// sets, one instance per process; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final Map<String, String> userProperties = new HashMap<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        // Stored with none of the name and length checks Firebase Analytics makes.
        userProperties.put(name, value);
    }
}
