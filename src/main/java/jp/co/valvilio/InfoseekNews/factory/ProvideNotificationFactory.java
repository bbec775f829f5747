/*
 * Supplies a DailyNewsNotifier by calling NotificationModule.provideDailyNewsNotifier with the
 * Application and UserPreferences. The result is null-checked, so a null notifier fails here with
 * an exception.
 */
package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;

import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.notification.dailynews.DailyNewsNotifier;

public final class ProvideNotificationFactory {
  public static DailyNewsNotifier provideNotification(NotificationModule instance,
      Application app, UserPreferences prefs) {
    DailyNewsNotifier notifier = instance.provideDailyNewsNotifier(app, prefs);
    dagger.internal.Preconditions.checkNotNullFromProvides(notifier);
    return notifier;
  }
}
