// Stand-in for Firebase Crashlytics, which no registry serves: it only keeps the collection switch
// the app sets; nothing is reported anywhere.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        // Kept in memory only, where Crashlytics persists the setting across launches.
        collectionEnabled = enabled;
    }
}
