/*
 * Sets up the app process when it is created. It fills the injected fields, migrates stored
 * preferences and the database, starts crash reporting, attribution, Firebase, fonts and
 * analytics, creates notification channels, and converts old notification settings into topic
 * subscriptions. It then registers lifecycle callbacks. These route activity events to
 * AppSessionHandler, which fetches remote config on the first activity creation. On each session
 * start it clears old cache and records daily stats, unless that was already done for today's date
 * in Tokyo. hasMigrationFailed reports whether preference or database migration hit a problem.
 */
package jp.co.valvilio.InfoseekNews;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valvilio.tech.mobile.analytics.RatTracker;

import io.github.inflationx.viewpump.ViewPump;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import jp.co.valvilio.InfoseekNews.analytics.StartupDelayPolicy;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.config.RemoteConfigSource;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.cachecleanup.CacheCleaner;
import jp.co.valvilio.InfoseekNews.domain.dailystats.DailyStatsRunner;
import jp.co.valvilio.InfoseekNews.factory.ActivityInjector;
import jp.co.valvilio.InfoseekNews.factory.AppComponent;
import jp.co.valvilio.InfoseekNews.factory.ApplicationModule;
import jp.co.valvilio.InfoseekNews.notification.NewsTopicSubscriber;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public class AndroidApplication extends Application {
    /**
     * These fields are package-private so that AndroidApplicationInjector's static setters can
     * assign them. Every onCreate step after initDependencyInjection reads them, so that call must
     * come before those steps.
     */
    DateUtil clock;
    DatabaseHelper database;
    CacheCleaner cacheCleaner;
    ConfigStore preferences;
    NewsTopicSubscriber topicSubscriber;
    DailyStatsRunner dailyStatsRecorder;
    RemoteConfigSource remoteConfigSource;
    UserPreferences notificationSettings;

    private ActivityInjector appComponent;
    /**
     * Set by migratePreferences or deleteOldDatabase. Nothing in this class sets it back to false.
     */
    private boolean migrationFailed = false;

    private void initAdjust() {
        Adjust.onCreate(new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production"));
    }

    private void initCalligraphy() {
        ViewPump.Builder builder = ViewPump.builder();
        // The interceptor gives inflated views the default font named by the font_default string
        // resource.
        builder.addInterceptor(new CalligraphyInterceptor(
                new CalligraphyConfig.Builder()
                        .setDefaultFontPath(getResources().getString(R.string.font_default))
                        .build()));
        ViewPump.init(builder.build());
    }

    private void initCrashlytics() {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    private void initDependencyInjection() {
        AppComponent.ComponentBuilder componentBuilder = AppComponent.builder();
        componentBuilder.applicationModule(new ApplicationModule(this));
        appComponent = componentBuilder.build();
        appComponent.injectApplication(this);
    }

    private void initAnalytics() {
        e.c.a.a.a.b.d(this, "infoseeknews_Android", "2.3.3", "infoseeknews");
        e.c.a.a.a.b.f().a(true);
        e.c.a.a.a.b.f().h(false);
        e.c.a.a.a.b.f().i("YOUR_APP_KEY");
    }

    private void initFirebase() {
        com.google.firebase.FirebaseApp.initializeApp(this);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The property is the numeric SDK level as text, for example "33" on API level 33.
        firebaseAnalytics.setUserProperty("device_os_version", Integer.toString(Build.VERSION.SDK_INT));
    }

    private void createNotificationChannels() {
        // Notification channels exist only on API 26 (O) and later, so older versions skip channel
        // creation entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            // Each channel is created only when it is absent, so later launches leave existing
            // channels untouched.
            if (notificationManager.getNotificationChannel("breaking_news") == null) {
                NotificationChannel breakingNewsChannel = new NotificationChannel(
                        "breaking_news",
                        "速報ニュース",
                        NotificationManager.IMPORTANCE_HIGH);
                breakingNewsChannel.enableLights(false);
                breakingNewsChannel.enableVibration(false);
                breakingNewsChannel.setShowBadge(true);
                breakingNewsChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                breakingNewsChannel.setDescription("InfoseekNewsから速報ニュースをお届けします。");
                notificationManager.createNotificationChannel(breakingNewsChannel);
            }

            if (notificationManager.getNotificationChannel("daily_news") == null) {
                NotificationChannel dailyNewsChannel = new NotificationChannel(
                        "daily_news",
                        "定期配信ニュース",
                        NotificationManager.IMPORTANCE_HIGH);
                dailyNewsChannel.enableLights(false);
                dailyNewsChannel.enableVibration(false);
                dailyNewsChannel.setShowBadge(true);
                dailyNewsChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                dailyNewsChannel.setDescription("InfoseekNewsから朝・昼・夕方のニュースを決まった時間にお届けします。");
                notificationManager.createNotificationChannel(dailyNewsChannel);
            }
        }
    }

    private void migrateNotificationSettings() {
        // A missing key marks a first run. Subscribing to breaking news and then writing the key
        // makes this block run at most once per stored settings.
        if (!notificationSettings.contains("notifications.breaking_news.enable")) {
            topicSubscriber.subscribeBreakingNews();
            notificationSettings.putBoolean("notifications.breaking_news.enable", true);
        }

        // The default of true means a missing flag skips the conversion. Only an explicit stored
        // false triggers it.
        if (!preferences.getBoolean("daily_notifications.have_been_converted_to_firebase", true)) {
            if (notificationSettings.getBoolean("notifications.all.enable", false)) {
                // An empty or missing distribution time skips that slot's topic subscription.
                if (!notificationSettings.getString("notifications.morning_news.distribution_time", "").isEmpty()) {
                    topicSubscriber.subscribeMorningNews();
                }

                if (!notificationSettings.getString("notifications.noon_news.distribution_time", "").isEmpty()) {
                    topicSubscriber.subscribeNoonNews();
                }

                if (!notificationSettings.getString("notifications.evening_news.distribution_time", "").isEmpty()) {
                    topicSubscriber.subscribeEveningNews();
                }
            }

            // The flag is written even when no topic was subscribed, so the conversion is not
            // repeated on later launches.
            preferences.putBoolean("daily_notifications.have_been_converted_to_firebase", true);
        }
    }

    private void initRakutenAnalytics() {
        RatTracker.getInstance().getSession().setFlushPolicy(new StartupDelayPolicy());
    }

    /**
     * Failure is flagged both when either store's stored version is newer than this build and when migrate
     * throws. If the first migrate throws, the second store is not migrated.
     */
    private void migratePreferences() {
        try {
            if (preferences.isStoredVersionNewer() || notificationSettings.isStoredVersionNewer()) {
                migrationFailed = true;
                return;
            }

            preferences.migrate();
            notificationSettings.migrate();
        } catch (Exception e) {
            migrationFailed = true;
        }
    }

    private void deleteOldDatabase() {
        try {
            // The old database file is deleted first. getReadableDatabase then opens it again
            // through the helper, and close releases the connection.
            AndroidApplication.this.deleteDatabase("database.db");
            database.getReadableDatabase();
            database.close();
        } catch (DatabaseHelper.DowngradeProhibitedException e) {
            migrationFailed = true;
        } catch (Exception e) {
        }
    }

    public ActivityInjector getAppComponent() {
        return appComponent;
    }

    public boolean hasMigrationFailed() {
        return migrationFailed;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initCrashlytics();
        // Must run before the migration and notification steps, which read the fields that
        // injection fills.
        initDependencyInjection();
        migratePreferences();
        deleteOldDatabase();
        initRakutenAnalytics();
        initAdjust();
        initFirebase();
        initCalligraphy();
        initAnalytics();
        createNotificationChannels();
        // Runs after migratePreferences, so it reads both stores after they have been migrated or
        // flagged as failed.
        migrateNotificationSettings();

        // Registered last, so session callbacks only fire once every field they read has been set
        // up.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks(new AppSessionHandler()));

        // These three are used only during onCreate. The handler keeps using preferences, clock,
        // cacheCleaner, dailyStatsRecorder and remoteConfigSource, so those are kept.
        notificationSettings = null;
        database = null;
        topicSubscriber = null;
    }

    /**
     * Adds Adjust pause and resume tracking. The base class keeps handling session start and first
     * creation.
     */
    private static final class AdjustLifecycleCallbacks extends ActivityLifecycleCallbacksBase {
        AdjustLifecycleCallbacks(SessionListener sessionListener) {
            super(sessionListener);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            super.onActivityPaused(activity);
            Adjust.onPause();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            Adjust.onResume();
        }
    }

    /**
     * A non-static inner class, so it reads the application's fields when each callback runs
     * rather than when it is constructed.
     */
    private final class AppSessionHandler implements SessionListener {
        private void clearOldCache() {
            String lastClearDate = preferences.getString("cache.last_old_cache_clear_date", null);
            String today = DateUtil.formatDate(clock.nowIso(), "yyyyMMdd", "Asia/Tokyo");
            // Both the stored timestamp and now are reduced to a yyyyMMdd day string in
            // Asia/Tokyo, so the comparison is by calendar day, not by elapsed hours.
            lastClearDate = DateUtil.formatDate(lastClearDate, "yyyyMMdd", "Asia/Tokyo");
            if (lastClearDate == null || !lastClearDate.equals(today)) {
                // -60*60*24*3 is -259200 seconds, so the cutoff passed to clear is three days
                // before now.
                cacheCleaner.clear(clock.nowPlusSeconds(-60 * 60 * 24 * 3));
            }
        }

        private void recordDailyStats() {
            String lastRecordDate = preferences.getString("rat.last_daily_stats_record_date", null);
            String today = DateUtil.formatDate(clock.nowIso(), "yyyyMMdd", "Asia/Tokyo");
            lastRecordDate = DateUtil.formatDate(lastRecordDate, "yyyyMMdd", "Asia/Tokyo");
            if (lastRecordDate == null || !lastRecordDate.equals(today)) {
                // DailyStatsRecorder stores the date only when its report succeeds. After a failed
                // report, the next session start on the same day runs it again.
                dailyStatsRecorder.execute();
            }
        }

        @Override
        public void onSessionStart() {
            clearOldCache();
            recordDailyStats();
        }

        @Override
        public void onFirstActivityCreated() {
            remoteConfigSource.fetchRemoteConfig();
            // onFirstActivityCreated fires once per callbacks instance, so the nulled field is not
            // read again through this path.
            remoteConfigSource = null;
        }
    }
}
