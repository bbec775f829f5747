/*
 * Builds TopPresenter instances from six dependency providers and calls every provider's get on
 * each request.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.config.RemoteConfigSource;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.domain.healthcheck.HealthChecker;
import jp.co.valvilio.InfoseekNews.domain.tab.TabListLoader;

public final class TopPresenterFactory implements Provider<TopPresenter> {
  private final Provider<EventTracker> eventTrackerProvider;
  private final Provider<ConfigStore> configStoreProvider;
  private final Provider<UserPreferences> userPreferencesProvider;
  private final Provider<RemoteConfigSource> remoteConfigSourceProvider;
  private final Provider<HealthChecker> healthCheckerProvider;
  private final Provider<TabListLoader> tabListLoaderProvider;

  /**
   * Only stores the providers; none of them is asked for a value until get.
   */
  public TopPresenterFactory(Provider<EventTracker> eventTrackerProvider, Provider<ConfigStore> configStoreProvider, Provider<UserPreferences> userPreferencesProvider, Provider<RemoteConfigSource> remoteConfigSourceProvider, Provider<HealthChecker> healthCheckerProvider, Provider<TabListLoader> tabListLoaderProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
    this.configStoreProvider = configStoreProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.remoteConfigSourceProvider = remoteConfigSourceProvider;
    this.healthCheckerProvider = healthCheckerProvider;
    this.tabListLoaderProvider = tabListLoaderProvider;
  }

  /**
   * Each call builds a new presenter from whatever the providers return at that moment; whether
   * those are shared instances depends on the providers.
   */
  @Override
  public TopPresenter get() {
    return create(eventTrackerProvider.get(), configStoreProvider.get(), userPreferencesProvider.get(), remoteConfigSourceProvider.get(), healthCheckerProvider.get(), tabListLoaderProvider.get());
  }

  /**
   * Lets callers that already hold the dependencies build a presenter without providers; the
   * argument order matches the constructor.
   */
  public static TopPresenter create(EventTracker eventTracker,
      ConfigStore configStore, UserPreferences userPreferences,
      RemoteConfigSource remoteConfigSource, HealthChecker healthChecker,
      TabListLoader tabListLoader) {
    return new TopPresenter(eventTracker, configStore, userPreferences, remoteConfigSource, healthChecker, tabListLoader);
  }
}
