package jp.co.valvilio.InfoseekNews.ui.screen.settings_main;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;

/**
 * Fills package-visible fields. onCreate reads preferences and onResume uses eventTracker, so
 * both must be set first.
 */
public final class SettingsMainInjector {

    public static void setEventTracker(MainSettingsActivity injected, EventTracker eventTracker) {
        injected.eventTracker = eventTracker;
    }

    public static void setPreferences(MainSettingsActivity injected, UserPreferences preferences) {
        injected.preferences = preferences;
    }

}
