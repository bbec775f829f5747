package jp.co.valvilio.InfoseekNews.ui.screen.applicationstart;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.notification.dailynews.DailyNewsNotifier;

/**
 * Each method sets one package-private field that ApplicationStartActivity reads in its handlers.
 */
public final class ApplicationStartInjector {
    public static void injectNotificationScheduler(ApplicationStartActivity object, DailyNewsNotifier notifier) {
        object.notificationScheduler = notifier;
    }

    public static void injectArticleTracker(ApplicationStartActivity object, EventTracker impl) {
        object.articleTracker = impl;
    }
}
