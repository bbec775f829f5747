package jp.co.valvilio.InfoseekNews.notification;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.notification.breaking.BreakingNewsNotifier;
import jp.co.valvilio.InfoseekNews.notification.dailynews.DailyNewsNotifier;

/**
 * onMessageReceived dereferences all six fields after inject(this), so each must be set there.
 */
public final class PushNotificationInjector {
  public static void injectBreakingNewsSender(PushNotificationHandler obj, BreakingNewsNotifier sender) {
    obj.breakingNewsSender = sender;
  }

  public static void injectDateUtil(PushNotificationHandler obj, DateUtil dateUtil) {
    obj.dateUtil = dateUtil;
  }

  public static void injectNewsNotifier(PushNotificationHandler obj, DailyNewsNotifier notifier) {
    obj.newsNotifier = notifier;
  }

  public static void injectTopicSubscriber(PushNotificationHandler obj, NewsTopicSubscriber topicSubscriber) {
    obj.topicSubscriber = topicSubscriber;
  }

  public static void injectTracker(PushNotificationHandler obj, EventTracker tracker) {
    obj.tracker = tracker;
  }

  public static void injectPreferences(PushNotificationHandler obj, UserPreferences preferences) {
    obj.preferences = preferences;
  }
}
