package jp.co.valvilio.InfoseekNews.ui.screen.top;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.config.RemoteConfigSource;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.domain.healthcheck.HealthChecker;
import jp.co.valvilio.InfoseekNews.d.tab.TabListLoader;

/**
 * Passes the six dependencies straight to the package-private constructor, in the same order.
 */
public final class TopPresenterFactory {
  public static TopPresenter create(EventTracker eventTracker,
      ConfigStore configStore, UserPreferences userPreferences,
      RemoteConfigSource remoteConfigSource, HealthChecker healthChecker,
      TabListLoader tabListLoader) {
    return new TopPresenter(eventTracker, configStore, userPreferences, remoteConfigSource, healthChecker, tabListLoader);
  }
}
