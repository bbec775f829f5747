/*
 * Receives push messages, injects its dependencies on each message, and turns the data payload
 * into either a breaking-news or a daily-digest notification. The sender topic decides the type
 * through NewsTopicSubscriber.newsTypeOf; a global switch, a per-type switch for breaking news
 * and, for daily slots, the stored distribution time decide whether anything is shown. Daily
 * payloads carry up to three items under numbered keys, which are built into NewsItem objects,
 * each tracked, and then shown as one notification with a fixed per-slot ID.
 */
package jp.co.valvilio.InfoseekNews.notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.InfoseekNews.AndroidApplication;
import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.notification.breaking.BreakingNewsData;
import jp.co.valvilio.InfoseekNews.notification.breaking.BreakingNewsNotifier;
import jp.co.valvilio.InfoseekNews.notification.dailynews.DailyNewsData;
import jp.co.valvilio.InfoseekNews.notification.dailynews.DailyNewsNotifier;
import jp.co.valvilio.InfoseekNews.notification.dailynews.NewsItem;

public class PushNotificationHandler extends FirebaseMessagingService {
  /**
   * One fixed ID per daily slot, so every digest for the same slot is given the same ID as the
   * previous one.
   */
  private static final HashMap<String, Integer> notificationIds = new HashMap<>();
  static {
    notificationIds.put("morning_news", 10);
    notificationIds.put("noon_news", 20);
    notificationIds.put("evening_news", 30);
  }
  /**
   * Package-private so PushNotificationInjector can assign them; onMessageReceived reads them only
   * after calling injectPushNotification.
   */
  DateUtil dateUtil;
  EventTracker tracker;
  UserPreferences preferences;
  NewsTopicSubscriber topicSubscriber;
  BreakingNewsNotifier breakingNewsSender;
  DailyNewsNotifier newsNotifier;

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    // Returns before injection, so no dependency field is used after a failed migration.
    if (((AndroidApplication) getApplication()).hasMigrationFailed()) {
      return;
    }
    ((AndroidApplication) getApplicationContext()).getAppComponent().injectPushNotification(this);

    // The global switch defaults to off, so a missing preference shows nothing.
    if (!preferences.getBoolean("notifications.all.enable", false)) {
      return;
    }
    Map<String, String> data = remoteMessage.getData();
    if (data.size() == 0) {
      return;
    }
    // A sender that maps to no known topic yields "", matching no case below.
    String newsType = NewsTopicSubscriber.newsTypeOf(remoteMessage.getFrom());
    switch (newsType) {
      case "breaking_news":
        if (!preferences.getBoolean("notifications.breaking_news.enable", false)) {
          break;
        }
        try {
          // The cast keeps only the low 32 bits of the clock, so the value varies and may be
          // negative. Tracking happens before showing, and if the constructor throws, neither
          // runs.
          BreakingNewsData breakingNewsData = new BreakingNewsData((int) System.currentTimeMillis(),
              data.get("notification_id"),
              data.get("article_id"),
              data.get("title"),
              data.get("image_url"),
              data.get("body")
          );
          tracker.trackBreakingNewsShown(breakingNewsData);
          breakingNewsSender.show(breakingNewsData);
        } catch (BreakingNewsData.InvalidBreakingNewsException e) {
          // 現状は何もしない
        }
        break;
      case "morning_news":
      case "noon_news":
      case "evening_news":
        if (!topicSubscriber.matchesDistributionTime(newsType, remoteMessage.getFrom())) {
          break;
        }
        List<NewsItem> news = new ArrayList<>();
        // position advances only for accepted items, so the kept items are numbered without gaps:
        // if item 1 is invalid and items 2 and 3 are valid, they get positions 1 and 2. index
        // selects payload keys such as "2/title".
        int position = 1;
        for (int index = 1; index <= 3; index++) {
          try {
            NewsItem newsItem = new NewsItem(position,
                data.get(index + "/type"),
                data.get(index + "/topic_list_genre"),
                data.get(index + "/article_id"),
                data.get(index + "/article_first_genre"),
                data.get(index + "/title"),
                data.get(index + "/image_url"));
            news.add(newsItem);
            position++;
          } catch (NewsItem.InvalidNewsItemException e) {
            // 数が足りないなら何もしない
          }
        }
        // news may be empty at this point; whether that is rejected is left to DailyNewsData.
        // notificationIds.get is non-null here because only the three slot types reach this case.
        try {
          DailyNewsData dailyNewsData = new DailyNewsData(
              notificationIds.get(newsType),
              dateUtil.nowIso(),
              newsType,
              data.get("notification_id"),
              data.get("notification_ideal_time"),
              news
          );
          for (NewsItem newsItem : news) {
            tracker.trackNotificationShown(dailyNewsData, newsItem);
          }
          newsNotifier.show(dailyNewsData);
        } catch (DailyNewsData.InvalidDailyNewsException e) {
          // 現状は何もしない
        }

        break;
    }
  }

  @Override
  public void onNewToken(String token) {
  }
}
