/*
 * Assigns the package-private dependencies of ApplicationStartActivity from outside the activity,
 * one static setter per field, each overwriting whatever the field held.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.applicationstart;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.notification.dailynews.DailyNewsNotifier;

public final class ApplicationStartInjector {
    public static void injectDailyNewsNotifier(ApplicationStartActivity activity, DailyNewsNotifier notifier) {
        activity.dailyNewsNotifier = notifier;
    }

    public static void injectEventTracker(ApplicationStartActivity activity, EventTracker eventTracker) {
        activity.eventTracker = eventTracker;
    }
}
