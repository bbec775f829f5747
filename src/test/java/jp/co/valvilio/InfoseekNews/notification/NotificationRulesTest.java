/*
 * Drives push messages through receive, message and edition from PushNotificationJobsTest, and
 * inspects the results through Robolectric's notification-manager shadow. A breaking-news message
 * needs all five of its fields, while a daily edition leaves out any bad item. Values in the
 * user_preferences file can silence a message. Each daily slot posts under its own fixed range of
 * ids and group, and opening an item through ApplicationStartActivity removes it, along with the
 * group summary once it is the last one. Lock-screen activities appear only under the conditions
 * the last two tests rule out, and runAsApi28 changes SDK_INT, which is restored after every test.
 */
package jp.co.valvilio.InfoseekNews.notification;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.valvilio.InfoseekNews.notification.breaking.BreakingNewsData;
import jp.co.valvilio.InfoseekNews.ui.screen.applicationstart.ApplicationStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNotificationManager;

import static jp.co.valvilio.InfoseekNews.notification.PushNotificationJobsTest.edition;
import static jp.co.valvilio.InfoseekNews.notification.PushNotificationJobsTest.message;
import static jp.co.valvilio.InfoseekNews.notification.PushNotificationJobsTest.receive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the notification jobs rest on: what a message must hold, what the user allows, the ids. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRulesTest {
    /**
     * Alternating keys and values; image_url is present but empty, and that is still accepted.
     */
    private static final List<String> BREAKING = Arrays.asList("notification_id", "n1", "article_id", "a01",
            "title", "速報", "image_url", "", "body", "本文");
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
    private final SharedPreferences user = app.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);

    /** A breaking-news message without the field named (null: the whole message). */
    private static RemoteMessage.Builder breakingWithout(String field) {
        List<String> data = new ArrayList<>(BREAKING);
        // indexOf finds the key, and clearing from it to two places later removes both the key and
        // its value; null matches nothing, gives -1 and leaves the whole message.
        int at = data.indexOf(field);
        if (at >= 0) {
            data.subList(at, at + 2).clear();
        }
        return message("breaking_news", data.toArray(new String[0]));
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Notification notification : notifications.getAllNotifications()) {
            titles.add(notification.extras.getString(Notification.EXTRA_TITLE));
        }
        return titles;
    }

    @Test
    public void aMessageMissingAFieldPostsNothingAndADailyItemMissingOneIsLeftOut() {
        // A message missing any one of the five fields must post nothing.
        for (String field : Arrays.asList("notification_id", "article_id", "title", "image_url", "body")) {
            receive(breakingWithout(field));
        }
        // The title is present again but empty, and it is still rejected.
        receive(breakingWithout("title").addData("title", ""));
        receive(edition("morning_news.0800jst", "a07").addData("notification_id", ""));
        receive(edition("morning_news.0800jst", "a07").addData("1/article_first_genre", "all"));
        // Together with the three messages before it, this also posts nothing, as the count of 0
        // confirms.
        receive(message("morning_news.0800jst"));
        assertEquals(0, notifications.size());

        // the second item has no title: the third takes its place
        receive(edition("morning_news.0800jst", "a07", "a08", "a09").addData("2/title", ""));
        // Three notifications in all, with the two kept items posted under ids 11 and 12.
        assertEquals(3, notifications.size());
        assertEquals("記事a07", notifications.getNotification(11).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("記事a09", notifications.getNotification(12).extras.getString(Notification.EXTRA_TITLE));
        // an empty image address is allowed
        receive(breakingWithout(null));
        assertTrue(titles().contains("速報"));
    }

    @Test
    public void messagesTheUserHasNotAskedForPostNothing() {
        // Neither the 0900 slot nor the sports_news type is asked for, so both post nothing.
        receive(edition("morning_news.0900jst", "a07"));
        receive(message("sports_news", BREAKING.toArray(new String[0])));
        // Breaking news is turned off on its own first, and then everything is turned off before
        // the morning edition arrives.
        user.edit().putBoolean("notifications.breaking_news.enable", false).commit();
        receive(breakingWithout(null));
        user.edit().putBoolean("notifications.all.enable", false).commit();
        receive(edition("morning_news.0800jst", "a07"));
        assertEquals(0, notifications.size());
    }

    @Test
    public void breakingNewsIsPostedUnderTheIdItCarriesAndGoesWhenOpened() {
        receive(breakingWithout(null));
        Notification posted = notifications.getAllNotifications().get(0);
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        // The id carried inside the tap intent must name this very notification and must also be
        // the request code of its PendingIntent.
        assertSame(posted, notifications.getNotification(((BreakingNewsData) tap.getSerializableExtra("notification_data")).id));
        assertEquals(((BreakingNewsData) tap.getSerializableExtra("notification_data")).id, shadowOf(posted.contentIntent).getRequestCode());

        // Opening the start activity with the tap intent removes the notification.
        Robolectric.buildActivity(ApplicationStartActivity.class, tap).setup();
        assertEquals(0, notifications.size());
    }

    @Test
    public void eachDailySlotKeepsItsIdsAndTheGroupGoesWithTheLastOpenedItem() {
        receive(edition("noon_news.1200jst", "a01"));
        receive(edition("evening_news.1700jst", "a02"));
        receive(edition("morning_news.0800jst", "a07", "a08", "a09"));
        // The noon slot posts under 20 and 21 and the evening slot under 30 and 31, each pair in
        // its slot's group.
        assertEquals(Arrays.asList("noon_news", "noon_news", "evening_news", "evening_news"), Arrays.asList(
                notifications.getNotification(20).getGroup(), notifications.getNotification(21).getGroup(),
                notifications.getNotification(30).getGroup(), notifications.getNotification(31).getGroup()));
        // 30 carries the group-summary flag and 31 does not.
        assertTrue((notifications.getNotification(30).flags & Notification.FLAG_GROUP_SUMMARY) != 0);
        assertEquals(0, notifications.getNotification(31).flags & Notification.FLAG_GROUP_SUMMARY);
        // Eight in all: the noon pair, the evening pair, and four for the morning edition with its
        // three items.
        assertEquals(8, notifications.size());

        for (int id : new int[] {12, 11, 13}) {
            Intent tap = shadowOf(notifications.getNotification(id).contentIntent).getSavedIntent();
            // The opened position is the id minus 11, so the items open in the order 1, 0, 2.
            assertEquals(id - 11, tap.getIntExtra("notification_opened_position", -2));
            Robolectric.buildActivity(ApplicationStartActivity.class, tap).setup();
            assertNull(notifications.getNotification(id));
            // Summary 10 remains after 12 and 11 are opened and goes only when 13, the last item,
            // is opened.
            assertEquals(id != 13, notifications.getNotification(10) != null);
        }
        // Only the noon and evening pairs remain.
        assertEquals(4, notifications.size());
    }

    @Test
    public void noLockScreenAfterApi28() {
        // Restricted input mode makes the device count as locked; at the runner's API level no
        // lock-screen activity starts even so.
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        receive(breakingWithout(null));
        receive(edition("morning_news.0800jst", "a07"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noLockScreenWhileUnlockedOrWithTheUsersSettingOff() {
        // Sets SDK_INT to 28; restoreApiLevel puts it back after the test.
        PushNotificationJobsTest.runAsApi28();
        // Received while the device is unlocked, so no lock-screen activity starts.
        receive(breakingWithout(null));
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        user.edit().putBoolean("notifications.show_lock_screens", false).commit();
        receive(edition("morning_news.0800jst", "a07"));
        // Locked now, but the user's lock-screen setting is off, so again nothing starts.
        assertNull(shadowOf(app).getNextStartedActivity());
        // All three notifications still post; only the lock-screen activity is held back.
        assertEquals(3, notifications.size());
    }

    @org.junit.After
    public void restoreApiLevel() {
        // Puts SDK_INT back to the runner's own level, so runAsApi28 never leaks into the next
        // test.
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
    }
}
