// Stand-in for the Adjust attribution SDK, which no registry serves: it keeps the configuration and
// whether the app is in the foreground; nothing is sent anywhere.
package com.adjust.sdk;

public class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;

    /**
     * Only stored; the Adjust SDK checks the config here and starts tracking with it.
     */
    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
