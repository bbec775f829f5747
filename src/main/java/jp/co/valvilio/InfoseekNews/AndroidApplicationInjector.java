/*
 * Static setters that assign each dependency into AndroidApplication's package-private fields.
 * Each setter takes the target instance and a value and only stores it. They must run before
 * onCreate reaches the steps after initDependencyInjection, which read these fields.
 */
package jp.co.valvilio.InfoseekNews;

import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.config.RemoteConfigSource;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.cachecleanup.CacheCleaner;
import jp.co.valvilio.InfoseekNews.domain.dailystats.DailyStatsRunner;
import jp.co.valvilio.InfoseekNews.notification.NewsTopicSubscriber;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class AndroidApplicationInjector {
    public static void setClock(AndroidApplication instance, DateUtil clock) {
        instance.clock = clock;
    }

    /**
     * database, topicSubscriber and notificationSettings are nulled at the end of onCreate, so the
     * values set for them are read only during onCreate.
     */
    public static void setDatabase(AndroidApplication instance, DatabaseHelper database) {
        instance.database = database;
    }

    public static void setCacheCleaner(AndroidApplication instance, CacheCleaner cacheCleaner) {
        instance.cacheCleaner = cacheCleaner;
    }

    public static void setPreferences(AndroidApplication instance, ConfigStore preferences) {
        instance.preferences = preferences;
    }

    public static void setTopicSubscriber(AndroidApplication instance, NewsTopicSubscriber topicSubscriber) {
        instance.topicSubscriber = topicSubscriber;
    }

    public static void setDailyStatsRecorder(AndroidApplication instance, DailyStatsRunner dailyStatsRecorder) {
        instance.dailyStatsRecorder = dailyStatsRecorder;
    }

    public static void setRemoteConfigSource(AndroidApplication instance, RemoteConfigSource remoteConfigSource) {
        instance.remoteConfigSource = remoteConfigSource;
    }

    public static void setNotificationSettings(AndroidApplication instance, UserPreferences notificationSettings) {
        instance.notificationSettings = notificationSettings;
    }
}
