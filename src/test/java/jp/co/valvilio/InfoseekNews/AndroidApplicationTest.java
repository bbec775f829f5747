/*
 * Checks AndroidApplication's start as HostApplication runs it under Robolectric. It covers which
 * fields are injected or released, both notification channels, the one-time migration and
 * breaking-news subscription, and the once-a-day work done at session start. Results are read back
 * from three SharedPreferences files using the keys the app writes. One of those files belongs to
 * Firebase Messaging.
 */
package jp.co.valvilio.InfoseekNews;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AndroidApplicationTest {
    private static final ZoneId TOKYO = ZoneId.of("Asia/Tokyo");
    private final AndroidApplication app = (AndroidApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences config = app.getSharedPreferences("internal_configuration", Context.MODE_PRIVATE);
    private final SharedPreferences user = app.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
    /**
     * Firebase Messaging's own preferences, read only by awaitTopicOperations.
     */
    private final SharedPreferences topicOperations = app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);

    @Test
    public void startInjectsMigratesCreatesBothChannelsAndSubscribesBreakingNews() throws Exception {
        // Robolectric creates the application before each test, so its onCreate has already run
        // when the test body starts.
        assertNotNull(app.getAppComponent());
        assertNotNull(app.clock);
        assertNotNull(app.cacheCleaner);
        assertNotNull(app.preferences);
        assertNotNull(app.dailyStatsRecorder);
        assertNotNull(app.remoteConfigSource);
        // used during the start only, then let go
        assertNull(app.database);
        assertNull(app.topicSubscriber);
        assertNull(app.notificationSettings);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("breaking_news"));
        assertNotNull(notifications.getNotificationChannel("daily_news"));

        assertFalse(app.hasMigrationFailed());
        // The version must read 4; the default 0 makes an unset key fail the check.
        assertEquals(4, config.getInt("version", 0));
        // the keys that keep the migration and the subscription from running at the next start
        assertTrue(config.getBoolean("daily_notifications.have_been_converted_to_firebase", false));
        assertTrue(user.getBoolean("notifications.breaking_news.enable", false));
        // The queue is filled asynchronously, hence the polling helper; startsWith requires the
        // breaking-news subscription to be the first queued operation.
        assertTrue(awaitTopicOperations().startsWith("S!breaking_news,"));
    }

    @Test
    public void sessionStartCleansTheCacheAndRecordsDailyStatsOncePerTokyoDay() {
        // the io work runs in place, so each session start has finished when start() returns
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            // The test relies on each built activity's start counting as a session start, with
            // stop ending it so the next build counts again.
            Robolectric.buildActivity(Activity.class).create().start().stop();
            // Both dates must be set after the first session, whatever they held before.
            assertNotNull(config.getString("cache.last_old_cache_clear_date", null));
            assertNotNull(config.getString("rat.last_daily_stats_record_date", null));

            // Tokyo's day starts at 15:00 UTC: one second after it is today, one second before is the day before
            Instant midnight = LocalDate.now(TOKYO).atStartOfDay(TOKYO).toInstant();
            // Stored in ISO_INSTANT form, UTC with a trailing Z, the same form read back in the
            // assertions.
            String today = DateTimeFormatter.ISO_INSTANT.format(midnight.plusSeconds(1));
            storeLastRunDates(today);
            Robolectric.buildActivity(Activity.class).create().start().stop();
            // Unchanged, because the stored date already falls inside the current Tokyo day, so
            // neither task ran again.
            assertEquals(today, config.getString("cache.last_old_cache_clear_date", null));
            assertEquals(today, config.getString("rat.last_daily_stats_record_date", null));

            String yesterday = DateTimeFormatter.ISO_INSTANT.format(midnight.minusSeconds(1));
            storeLastRunDates(yesterday);
            Robolectric.buildActivity(Activity.class).create().start().stop();
            // Only inequality is checked, because the new value is the time of this run and cannot
            // be known in advance.
            assertNotEquals(yesterday, config.getString("cache.last_old_cache_clear_date", null));
            assertNotEquals(yesterday, config.getString("rat.last_daily_stats_record_date", null));
        } finally {
            // Restores the io scheduler for later tests even when an assertion above fails.
            RxJavaPlugins.reset();
        }
    }

    private void storeLastRunDates(String date) {
        // commit writes synchronously, so the dates are stored before the next activity is built.
        config.edit().putString("cache.last_old_cache_clear_date", date)
                .putString("rat.last_daily_stats_record_date", date).commit();
    }

    /** Firebase Messaging queues each topic operation (S!topic) until its server has taken it. */
    private String awaitTopicOperations() throws InterruptedException {
        // Up to 500 rounds of a main looper idle and a 10 ms sleep, at least 5 s in all; on
        // timeout it returns nothing queued, which fails the caller's check.
        for (int i = 0; i < 500; i++) {
            // Runs the main thread's pending tasks, so work posted there by the messaging library
            // can finish.
            shadowOf(Looper.getMainLooper()).idle();
            String operations = topicOperations.getString("topic_operation_queue", "");
            if (!operations.isEmpty()) {
                return operations;
            }
            Thread.sleep(10);
        }
        return "";
    }
}
