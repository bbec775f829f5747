/*
 * Static setters, one per dependency, that assign straight into PushNotificationHandler's
 * package-private fields, which is why this class sits in the same package. No argument is
 * checked, so passing null leaves that field null, and a later call replaces the earlier value.
 */
package jp.co.valvilio.InfoseekNews.notification;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.notification.breaking.BreakingNewsNotifier;
import jp.co.valvilio.InfoseekNews.notification.dailynews.DailyNewsNotifier;

public final class PushNotificationInjector {
  public static void injectBreakingNewsSender(PushNotificationHandler handler, BreakingNewsNotifier sender) {
    handler.breakingNewsSender = sender;
  }

  public static void injectDateUtil(PushNotificationHandler handler, DateUtil dateUtil) {
    handler.dateUtil = dateUtil;
  }

  public static void injectNewsNotifier(PushNotificationHandler handler, DailyNewsNotifier notifier) {
    handler.newsNotifier = notifier;
  }

  public static void injectTopicSubscriber(PushNotificationHandler handler, NewsTopicSubscriber topicSubscriber) {
    handler.topicSubscriber = topicSubscriber;
  }

  public static void injectTracker(PushNotificationHandler handler, EventTracker tracker) {
    handler.tracker = tracker;
  }

  public static void injectPreferences(PushNotificationHandler handler, UserPreferences preferences) {
    handler.preferences = preferences;
  }
}
