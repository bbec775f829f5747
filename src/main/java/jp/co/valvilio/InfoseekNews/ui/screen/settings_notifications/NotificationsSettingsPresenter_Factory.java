package jp.co.valvilio.InfoseekNews.ui.screen.settings_notifications;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.notification.NotificationScheduler;
import jp.co.valvilio.InfoseekNews.platform.Availability;

public final class NotificationsSettingsPresenter_Factory implements a_2 {
  /**
   * Arguments are passed through in the constructor's order. The constructor is package-private,
   * so creation has to go through this package.
   */
  public static NotificationsSettingsPresenter newInstance(
      Availability availability,
      UserPreferences userPreferences,
      NotificationScheduler notificationScheduler,
      EventTracker eventTracker) {
    return new NotificationsSettingsPresenter(
        availability,
        userPreferences,
        notificationScheduler,
        eventTracker);
  }
}
