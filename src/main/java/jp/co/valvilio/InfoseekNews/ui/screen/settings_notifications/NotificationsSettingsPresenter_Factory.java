package jp.co.valvilio.InfoseekNews.ui.screen.settings_notifications;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.notification.NewsTopicSubscriber;
import jp.co.valvilio.InfoseekNews.i.Availability;

public final class NotificationsSettingsPresenter_Factory {
  /**
   * Arguments are passed through in the constructor's order. The constructor is package-private,
   * so creation has to go through this package.
   */
  public static NotificationsSettingsPresenter newInstance(
      Availability availability,
      UserPreferences userPreferences,
      NewsTopicSubscriber notificationScheduler,
      EventTracker eventTracker) {
    return new NotificationsSettingsPresenter(
        availability,
        userPreferences,
        notificationScheduler,
        eventTracker);
  }
}
