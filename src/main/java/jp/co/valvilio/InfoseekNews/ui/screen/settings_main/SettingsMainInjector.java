package jp.co.valvilio.InfoseekNews.ui.screen.settings_main;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;

/**
 * Fills package-visible fields. onCreate reads preferences and onResume uses sessionManager, so
 * both must be set first.
 */
public final class SettingsMainInjector {

    public static void setSessionManager(MainSettingsActivity injected, EventTracker sessionManager) {
        injected.sessionManager = sessionManager;
    }

    public static void setPreferences(MainSettingsActivity injected, UserPreferences preferences) {
        injected.preferences = preferences;
    }

}
