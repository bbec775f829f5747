/*
 * Holds user settings in the user_preferences file and upgrades them in place to version 3 through
 * fall-through switch cases. The version is stamped only after all the steps have run.
 */
package jp.co.valvilio.InfoseekNews.config;

import android.content.Context;

public class UserPreferencesStore extends BasePreferences implements UserPreferences {

    public UserPreferencesStore(Context context) {
        super(context, "user_preferences");
    }

    @Override
    public void migrate() {
        int version = getInt("version", 0);

        if (version >= 3) {
            return;
        }

        // Example: from version 0, clear() empties the file, so the later enable lookups find no
        // key and take their default of true. That gives distribution times of 08:00, 12:00 and
        // 17:00.
        switch (version) {
            case 0:
                //V0->V1
                clear();
                putString("application_update_notification.skip_version", "");
                putBoolean("notifications.all.enable", true);

                //fall through
            case 1:
                //V1->V2
                putBoolean("top.show_floating_clip_button", true);
            case 2:
                //V2->V3

                //morning news
                if (getBoolean("notifications.morning_news.enable", true)) {
                    putString("notifications.morning_news.distribution_time", "08:00");
                } else {
                    // An explicit false stored under an old enable key becomes an empty
                    // distribution time rather than a clock value.
                    putString("notifications.morning_news.distribution_time", "");
                }

                //noon news
                if (getBoolean("notifications.noon_news.enable", true)) {
                    putString("notifications.noon_news.distribution_time", "12:00");
                } else {
                    putString("notifications.noon_news.distribution_time", "");
                }

                //evening news
                if (getBoolean("notifications.evening_news.enable", true)) {
                    putString("notifications.evening_news.distribution_time", "17:00");
                } else {
                    putString("notifications.evening_news.distribution_time", "");
                }

                //common
                putBoolean("notifications.show_lock_screens", true);

                // The enable keys are removed only after their values have been turned into
                // distribution times.
                remove("notifications.morning_news.enable");
                remove("notifications.noon_news.enable");
                remove("notifications.evening_news.enable");
        }

        putInt("version", 3);
    }

    @Override
    public boolean isStoredVersionNewer() {
        // Returns true when the stored version is above 3, and migrate leaves such a store
        // untouched.
        return getInt("version", 0) > 3;
    }
}
