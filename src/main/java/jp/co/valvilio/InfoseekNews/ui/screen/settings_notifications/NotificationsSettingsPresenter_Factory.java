/*
 * Builds NotificationsSettingsPresenter instances from four javax.inject providers. get pulls one
 * value from each provider and passes them to newInstance, which calls the package-private
 * constructor. It creates a new presenter on every call; whether the dependencies are shared
 * depends on what each provider returns.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_notifications;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.notification.NewsTopicSubscriber;
import jp.co.valvilio.InfoseekNews.availability.Availability;

public final class NotificationsSettingsPresenter_Factory implements Provider<NotificationsSettingsPresenter> {
  private final Provider<Availability> availabilityProvider;
  private final Provider<UserPreferences> userPreferencesProvider;
  private final Provider<NewsTopicSubscriber> notificationSchedulerProvider;
  private final Provider<EventTracker> eventTrackerProvider;

  public NotificationsSettingsPresenter_Factory(Provider<Availability> availabilityProvider, Provider<UserPreferences> userPreferencesProvider, Provider<NewsTopicSubscriber> notificationSchedulerProvider, Provider<EventTracker> eventTrackerProvider) {
    this.availabilityProvider = availabilityProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.notificationSchedulerProvider = notificationSchedulerProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public NotificationsSettingsPresenter get() {
    // Argument order must match the constructor: availability, preferences, subscriber, tracker.
    // All four have distinct types, so a swap would not compile.
    return newInstance(availabilityProvider.get(), userPreferencesProvider.get(), notificationSchedulerProvider.get(), eventTrackerProvider.get());
  }

  /**
   * Static so that code already holding the dependencies can build a presenter without providers.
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
