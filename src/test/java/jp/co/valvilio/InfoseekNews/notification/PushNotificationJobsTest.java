/*
 * Drives the app's push handling end to end: each test builds a RemoteMessage shaped like a
 * Firebase topic delivery, hands it straight to a fresh PushNotificationHandler, and then inspects
 * what came out. Depending on the test, that is either the notifications posted to Robolectric's
 * notification manager or the lock-screen activity the handler started. The tap intents saved in
 * those notifications, or the buttons on the lock screens, are then followed through Launcher to
 * the screen they open. Analytics go to the StandInServer rule's events URL, so awaitEvent can
 * check that each open was tracked. One test forces SDK_INT down to P, and the @After method puts
 * it back.
 */
package jp.co.valvilio.InfoseekNews.notification;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.valvilio.tech.mobile.analytics.AnalyticsDeliveryTest;

import java.util.Arrays;

import jp.co.valvilio.InfoseekNews.Launcher;
import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.StandInServer;
import jp.co.valvilio.InfoseekNews.ui.screen.applicationstart.ApplicationStartActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.articledetails.ArticleDetailsActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.lockscreen_breakingnews.BreakingNewsLockScreenActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.lockscreen_dailynews.DailyNewsLockScreenActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopActivity;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static jp.co.valvilio.InfoseekNews.ui.screen.ScreenJobsTest.awaitEvent;
import static org.robolectric.Shadows.shadowOf;

/** Push messages handed to the app's messaging service as Firebase hands them, then tapped. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationJobsTest {
    /**
     * JUnit creates a new rule for every test, so each test gets its own server and its own
     * recorded events.
     */
    @Rule
    public final StandInServer standIn = new StandInServer();

    @Before
    public void startSdk() {
        // The analytics SDK is pointed at this test's server before each test, because awaitEvent
        // can only see events delivered there.
        AnalyticsDeliveryTest.startSdk(standIn.server.eventsUrl());
    }

    /** The message as Firebase delivers it from a topic: "from" names the topic, the rest is data. */
    static RemoteMessage.Builder message(String topic, String... data) {
        // The sender address is only needed to build the message; the handler is given the topic
        // through the "from" data key, for example message("breaking_news") yields
        // from=/topics/breaking_news.
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("from", "/topics/" + topic);
        // The varargs are read as key/value pairs, so message("t", "k", "v") adds k=v; an odd
        // count makes data[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2) {
            builder.addData(data[i], data[i + 1]);
        }
        return builder;
    }

    static void receive(RemoteMessage.Builder message) {
        // Each call sets up a new service instance and invokes onMessageReceived on it directly,
        // with no Firebase involved.
        Robolectric.setupService(PushNotificationHandler.class).onMessageReceived(message.build());
    }

    /** An edition from the topic (morning_news.0800jst: the user's default morning time) with items for the article ids. */
    static RemoteMessage.Builder edition(String topic, String... articleIds) {
        RemoteMessage.Builder builder = message(topic, "notification_id", "朝のニュース",
                "notification_ideal_time", "08:00");
        // Item keys are 1-based and prefixed with the item's position: edition(t, "a07", "a08")
        // yields 1/article_id=a07 and 2/article_id=a08, with titles 記事a07 and 記事a08.
        for (int i = 1; i <= articleIds.length; i++) {
            builder.addData(i + "/type", "topic").addData(i + "/topic_list_genre", "all")
                    .addData(i + "/article_id", articleIds[i - 1]).addData(i + "/article_first_genre", "it")
                    .addData(i + "/title", "記事" + articleIds[i - 1]).addData(i + "/image_url", "");
        }
        return builder;
    }

    static Notification[] posted() {
        // This returns every notification posted so far in the test, including any summary
        // notification.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getAllNotifications().toArray(new Notification[0]);
    }

    @Test
    public void breakingNewsNotificationOpensItsArticleAndTheOpenIsTracked() throws Exception {
        receive(message("breaking_news", "notification_id", "n1", "article_id", "a01",
                "title", "速報", "image_url", standIn.server.baseUrl().replaceAll("/app/.*", "/images/it.png"), "body", "本文"));

        Notification[] notifications = posted();
        assertEquals(1, notifications.length);
        assertEquals("breaking_news", notifications[0].getChannelId());
        assertEquals("速報", notifications[0].extras.getString(Notification.EXTRA_TITLE));
        // The PendingIntent's saved intent is what a tap would send; it goes to
        // ApplicationStartActivity, which then routes by notification_type.
        Intent tap = shadowOf(notifications[0].contentIntent).getSavedIntent();
        assertEquals(ApplicationStartActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("breaking_news", tap.getStringExtra("notification_type"));

        // Following the tap should land on the article screen, not on the start screen itself.
        Activity screen = Launcher.follow(tap);
        assertEquals(ArticleDetailsActivity.class, screen.getClass());
        assertEquals("a01", screen.getIntent().getStringExtra("article_id"));
        // The open has to be reported with the notification type and the article id before this
        // wait returns.
        awaitEvent(standIn.server, "\"etype\":\"notification_open\"", "\"type\":\"breaking_news\"", "\"article_id\":\"a01\"");
    }

    @Test
    public void dailyNewsGroupOpensTheTopScreenAndEachItemTheArticleItNames() throws Exception {
        receive(edition("morning_news.0800jst", "a07", "a08", "a09"));

        ShadowNotificationManager manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
        // Four notifications are expected for a three-item edition: one group summary plus one per
        // article.
        assertEquals(4, manager.size());
        // The test expects the summary under id 10 and the second item (a08) under id 12.
        Notification group = manager.getNotification(10);
        assertEquals("daily_news", group.getChannelId());
        assertEquals("morning_news", group.getGroup());
        // The group summary is told apart from the item notifications only by FLAG_GROUP_SUMMARY,
        // since both share the channel and the group key.
        assertTrue((group.flags & Notification.FLAG_GROUP_SUMMARY) != 0);
        Notification second = manager.getNotification(12);
        assertEquals("daily_news", second.getChannelId());
        assertEquals("morning_news", second.getGroup());
        assertEquals("記事a08", second.extras.getString(Notification.EXTRA_TITLE));

        Activity article = Launcher.follow(shadowOf(second.contentIntent).getSavedIntent());
        assertEquals(ArticleDetailsActivity.class, article.getClass());
        assertEquals("a08", article.getIntent().getStringExtra("article_id"));
        // An item's open is tracked under the topic's prefix (morning_news), not the full topic
        // name morning_news.0800jst.
        awaitEvent(standIn.server, "\"etype\":\"notification_open\"", "\"type\":\"morning_news\"", "\"article_id\":\"a08\"");

        // Tapping the summary opens the top screen on its all-genres tab rather than on any one
        // article.
        Activity top = Launcher.follow(shadowOf(group.contentIntent).getSavedIntent());
        assertEquals(TopActivity.class, top.getClass());
        assertTrue(top.getIntent().getBooleanExtra("open_all_genre_tab", false));
    }

    /** Up to API 28 (P), with the user's lock-screen setting on (its default) and the screen locked. */
    @Test
    public void lockScreensShowTheirItemsReadNowOpensTheArticleAndLaterCloses() throws Exception {
        // This must run before the message arrives, because the handler reads SDK_INT when it
        // decides whether to show a lock screen.
        runAsApi28();
        Application app = RuntimeEnvironment.getApplication();
        // Restricted input mode makes the keyguard report the screen as locked, which is the
        // second condition for a lock screen.
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);

        receive(message("breaking_news", "notification_id", "n2", "article_id", "a04",
                "title", "速報", "image_url", "", "body", "本文"));
        // When locked, the handler starts the lock-screen activity, so its intent is taken from
        // the application's started-activity queue.
        Intent breaking = shadowOf(app).getNextStartedActivity();
        assertEquals(BreakingNewsLockScreenActivity.class.getName(), breaking.getComponent().getClassName());
        Activity later = Robolectric.buildActivity(BreakingNewsLockScreenActivity.class, breaking).setup().get();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Launcher.texts(dialog).contains("速報"));
        // Read later only finishes the screen; the null check below proves that no further
        // activity was started.
        dialog.findViewById(R.id.readlater_button).performClick();
        assertTrue(later.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A second instance is built from the same intent so that the read-now path starts from a
        // fresh dialog.
        Activity lockScreen = Robolectric.buildActivity(BreakingNewsLockScreenActivity.class, breaking).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.readnow_button).performClick();
        assertTrue(lockScreen.isFinishing());
        // Read now starts the article through the lock-screen activity itself, so the intent is
        // taken from that activity's shadow.
        Activity article = Launcher.follow(shadowOf(lockScreen).getNextStartedActivity());
        assertEquals(ArticleDetailsActivity.class, article.getClass());
        assertEquals("a04", article.getIntent().getStringExtra("article_id"));

        receive(edition("morning_news.0800jst", "a07", "a08", "a09"));
        Intent daily = shadowOf(app).getNextStartedActivity();
        assertEquals(DailyNewsLockScreenActivity.class.getName(), daily.getComponent().getClassName());
        Activity dailyScreen = Robolectric.buildActivity(DailyNewsLockScreenActivity.class, daily).setup().get();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The daily lock screen lists the titles of all three items of the edition.
        assertTrue(Launcher.texts(dialog).containsAll(Arrays.asList("記事a07", "記事a08", "記事a09")));
        dialog.findViewById(R.id.close_button).performClick();
        assertTrue(dailyScreen.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        Activity readNow = Robolectric.buildActivity(DailyNewsLockScreenActivity.class, daily).setup().get();
        // The second row of the daily dialog stands for the second item, a08.
        ShadowDialog.getLatestDialog().findViewById(R.id.second_notification).performClick();
        assertTrue(readNow.isFinishing());
        article = Launcher.follow(shadowOf(readNow).getNextStartedActivity());
        assertEquals("a08", article.getIntent().getStringExtra("article_id"));
    }

    /** The lock screens show only up to API 28 (P): the code reads Build.VERSION.SDK_INT, which is set
     * here for one test, so the test still runs on the SDK 35 runtime. */
    static void runAsApi28() {
        // SDK_INT is static final, so it is replaced by reflection; the value stays until
        // restoreApiLevel runs after the test.
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", android.os.Build.VERSION_CODES.P);
    }

    @org.junit.After
    public void restoreApiLevel() {
        // Setting it back to the runtime's level undoes runAsApi28, so that other tests see the
        // API level Robolectric is actually running.
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
    }
}
