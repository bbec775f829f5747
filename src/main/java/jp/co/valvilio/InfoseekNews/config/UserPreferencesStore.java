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

        // Every case falls through, so a store at version N runs all steps up to 3. Version 0
        // clears the file first.
        switch (version) {
            case 0:
                //V0->V1
                clear2();
                putString2("application_update_notification.skip_version", "");
                putBoolean2("notifications.all.enable", true);

                //fall through
            case 1:
                //V1->V2
                putBoolean2("top.show_floating_clip_button", true);
            case 2:
                //V2->V3

                //morning news
                if (getBoolean("notifications.morning_news.enable", true)) {
                    putString2("notifications.morning_news.distribution_time", "08:00");
                } else {
                    // A disabled slot gets an empty time string.
                    putString2("notifications.morning_news.distribution_time", "");
                }

                //noon news
                if (getBoolean("notifications.noon_news.enable", true)) {
                    putString2("notifications.noon_news.distribution_time", "12:00");
                } else {
                    putString2("notifications.noon_news.distribution_time", "");
                }

                //evening news
                if (getBoolean("notifications.evening_news.enable", true)) {
                    putString2("notifications.evening_news.distribution_time", "17:00");
                } else {
                    putString2("notifications.evening_news.distribution_time", "");
                }

                //common
                putBoolean2("notifications.show_lock_screens", true);

                // These flags are removed only after all three are read. Removing them earlier
                // would make every slot read as enabled.
                remove2("notifications.morning_news.enable");
                remove2("notifications.noon_news.enable");
                remove2("notifications.evening_news.enable");
        }

        // Written last, so an interrupted run restarts from the stored version.
        putInt2("version", 3);
    }

    @Override
    public boolean isMigrated() {
        return getInt("version", 0) > 3;
    }
}
