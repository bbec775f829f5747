package jp.co.valvilio.InfoseekNews.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.valvilio.tech.mobile.analytics.AnalyticsDeliveryTest;

import java.nio.file.Paths;

import jp.co.valvilio.InfoseekNews.Launcher;
import jp.co.valvilio.InfoseekNews.ui.screen.applicationstart.ApplicationStartActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.articledetails.ArticleDetailsActivity;

import newsreader.stub.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages handed to the app's messaging service as Firebase hands them, then tapped. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationJobsTest {
    private NewsApiServer server;

    @Before
    public void startServer() {
        server = NewsApiServer.start(0, Paths.get("stubs/server/data"));
        System.setProperty("newsreader.api.base", server.baseUrl());
        System.setProperty("newsreader.healthcheck.url", server.healthCheckUrl());
        AnalyticsDeliveryTest.startSdk(server.eventsUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("newsreader.api.base");
        System.clearProperty("newsreader.healthcheck.url");
    }

    /** The message as Firebase delivers it from a topic: "from" names the topic, the rest is data. */
    static RemoteMessage message(String topic, String... data) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("from", "/topics/" + topic);
        for (int i = 0; i < data.length; i += 2) {
            builder.addData(data[i], data[i + 1]);
        }
        return builder.build();
    }

    static void receive(RemoteMessage message) {
        Robolectric.setupService(PushNotificationHandler.class).onMessageReceived(message);
    }

    static Notification[] posted() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getAllNotifications().toArray(new Notification[0]);
    }

    private boolean received(String... parts) {
        return server.receivedEvents().stream().anyMatch(body -> {
            for (String part : parts) {
                if (!body.contains(part)) return false;
            }
            return true;
        });
    }

    private void awaitEvent(String... parts) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !received(parts); Thread.sleep(50)) {
            assertTrue("no event with " + String.join(" ", parts), System.currentTimeMillis() < end);
        }
    }

    @Test
    public void breakingNewsNotificationOpensItsArticleAndTheOpenIsTracked() throws Exception {
        receive(message("breaking_news", "notification_id", "n1", "article_id", "a01",
                "title", "速報", "image_url", server.baseUrl().replaceAll("/app/.*", "/images/it.png"), "body", "本文"));

        Notification[] notifications = posted();
        assertEquals(1, notifications.length);
        assertEquals("breaking_news", notifications[0].getChannelId());
        assertEquals("速報", notifications[0].extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notifications[0].contentIntent).getSavedIntent();
        assertEquals(ApplicationStartActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("breaking_news", tap.getStringExtra("notification_type"));

        Activity screen = Launcher.follow(tap);
        assertEquals(ArticleDetailsActivity.class, screen.getClass());
        assertEquals("a01", screen.getIntent().getStringExtra("article_id"));
        awaitEvent("\"etype\":\"notification_open\"", "\"type\":\"breaking_news\"", "\"article_id\":\"a01\"");
    }
}
