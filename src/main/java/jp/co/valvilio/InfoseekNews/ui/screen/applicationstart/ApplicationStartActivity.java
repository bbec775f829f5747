/*
 * Routes each launch to its destination and then finishes itself. onCreate tries, in order, the
 * migration-failure check, a deep link from the intent data, and a tapped breaking or daily news
 * notification from the extras; only when none applies and this is the task root does it open
 * home. Handling a daily notification also clears the tapped item's notification and the group
 * summary once nothing remains, re-posting the group on older systems. The two fields are set
 * through ApplicationStartInjector at the start of onCreate before any of this runs.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.applicationstart;

import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import java.io.Serializable;

import jp.co.valvilio.InfoseekNews.AndroidApplication;
import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.notification.NewsTopics;
import jp.co.valvilio.InfoseekNews.notification.breaking.BreakingNewsData;
import jp.co.valvilio.InfoseekNews.notification.dailynews.DailyNewsData;
import jp.co.valvilio.InfoseekNews.notification.dailynews.DailyNewsNotifier;
import jp.co.valvilio.InfoseekNews.notification.dailynews.NewsItem;
import jp.co.valvilio.InfoseekNews.ui.BaseActivity;
import jp.co.valvilio.InfoseekNews.ui.shared.Navigator;

/**
 * Activity running first after application start.
 * This class handles deep link URIs and opened notifications.
 */
public class ApplicationStartActivity extends BaseActivity {
    DailyNewsNotifier dailyNewsNotifier;

    EventTracker eventTracker;

    /**
     * Counts the active notifications that belong to a group notification.
     *
     * @param groupId    id of group notification.
     * @param groupCount number of items in group notification.
     * @return the number of active notifications with ids in (groupId, groupId + groupCount].
     */
    private int countActiveNotifications(int groupId, int groupCount) {
        int count = 0;
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            android.service.notification.StatusBarNotification statusBarNotifications[] = notificationManager.getActiveNotifications();
            for (android.service.notification.StatusBarNotification statusBarNotification : statusBarNotifications) {
                int id = statusBarNotification.getId();
                if (groupId + 1 <= id && id <= groupId + groupCount) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Shows the group notification again with its remaining items.
     *
     * @param group contains data of the group notification.
     */
    private void rescheduleGroup(DailyNewsData group) {
        // Runs on a background thread after the tapped item has been removed from group.items, so
        // the shown group holds only the items left.
        dailyNewsNotifier.showCustomView(group, true);
    }

    /**
     * Handles deep-link.
     *
     * @return true if the deep link was handled, otherwise false.
     */
    private boolean handleDeepLink() {
        String uri = getIntent().getDataString();

        DeepLinkParser deepLinkParser = new DeepLinkParser();
        // parse returns 0 for a null or foreign URI, which matches no case below and makes this
        // method return false.
        int parsedUri = deepLinkParser.parse(uri);

        switch (parsedUri) {
            case DeepLinkParser.URI_GUIDE_MAIN:
            case DeepLinkParser.URI_MAIN:
                eventTracker.trackCustomSchemeLaunch(uri);
                Navigator.startMain(this, false);
                return true;
            case DeepLinkParser.URI_ARTICLE:
                eventTracker.trackCustomSchemeLaunch(uri);
                // Holds a value only because parse on this same parser instance just matched the
                // article pattern.
                String articleId = deepLinkParser.getArticleId();
                Navigator.startArticle(this, articleId);
                return true;
        }

        return false;
    }

    /**
     * Handles notification intent.
     *
     * @return true if the notification was handled, otherwise false.
     */
    private boolean handleNotificationIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return false;
        }

        // A missing type reads as an empty string and is then left to isBreakingOrDailyNewsTopic
        // to reject.
        String notificationType = extras.getString("notification_type", "");

        boolean isNotificationIntent = NewsTopics.isBreakingOrDailyNewsTopic(notificationType);
        if (!isNotificationIntent) {
            return false;
        }

        String source;
        Serializable serializableData = getIntent().getSerializableExtra("notification_data");
        if (serializableData == null) {
            return false;
        }

        switch (notificationType) {
            case "breaking_news":
                BreakingNewsData breakingData = (BreakingNewsData) serializableData;
                source = breakingData.articleId;
                NotificationManagerCompat.from(this).cancel(breakingData.id);

                eventTracker.trackBreakingNewsOpened(breakingData);
                break;
            case "morning_news":
            case "noon_news":
            case "evening_news":
                // Bundle.getInt gives 0 when the key is absent, so a missing position opens the
                // first item; -1 marks a tap on the group itself.
                int newsIndex = extras.getInt("notification_opened_position");
                if (newsIndex == -1) {
                    // Launch group
                    Navigator.startMain(this, true);
                    return true;
                } else {
                    DailyNewsData data = (DailyNewsData) serializableData;

                    NewsItem item;
                    try {
                        item = data.items.get(newsIndex);
                    } catch (Exception e) {
                        return false;
                    }
                    source = item.articleId;

                    // Up to API 23 the group is handled as the single notification data.id, so the
                    // item is dropped from the list and the group is cancelled when empty or
                    // otherwise re-posted off the main thread.
                    if (Build.VERSION.SDK_INT <= 23) {
                        data.items.remove(newsIndex);
                        if (data.items.isEmpty()) {
                            NotificationManagerCompat.from(this).cancel(data.id);
                        } else {
                            new Thread(() -> rescheduleGroup(data)).start();
                        }
                    } else {
                        // Later versions give each item its own id data.id + 1 + index, so with id
                        // 100 and index 1 notification 102 is cancelled, and the summary goes once
                        // none of ids 101 to 100 + size is still active.
                        NotificationManagerCompat.from(this).cancel(data.id + 1 + newsIndex);
                        // Is last item
                        if (countActiveNotifications(data.id, data.items.size()) == 0) {
                            NotificationManagerCompat.from(this).cancel(data.id);
                        }
                    }

                    eventTracker.trackNotificationOpened(data, item);
                    break;
                }
            default:
                return false;
        }

        // With no other activity below this one in the task, the root variant of the article
        // screen is started.
        if (isTaskRoot()) {
            Navigator.startNotificationArticleAsRoot(this, source);
        } else {
            Navigator.startNotificationArticle(this, source);
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fills dailyNewsNotifier and eventTracker before anything below reads them.
        getAppComponent().injectApplicationStart(this);

        super.onCreate(savedInstanceState);

        boolean hasMigrationFailed = ((AndroidApplication) getApplication()).hasMigrationFailed();
        if (hasMigrationFailed) {
            Navigator.startMigrationError(this);
            finish();
            return;
        }

        if (handleDeepLink()) {
            finish();
            return;
        }

        if (handleNotificationIntent()) {
            finish();
            return;
        }

        // ignore other deep link
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // Only a root launch with no handled link or notification reaches home.
        Navigator.startHome(this);
        finish();
    }
}
