// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (firebase-config is not served
// by any registry). The app builds the default settings only, so the settings carry no values.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    /**
     * Has no setters, unlike the Remote Config Builder with setMinimumFetchIntervalInSeconds and
     * setFetchTimeoutInSeconds.
     */
    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
