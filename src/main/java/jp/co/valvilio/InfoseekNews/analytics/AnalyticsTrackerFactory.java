/*
 * Dependency-injection provider that builds an AnalyticsTracker from a DateUtil supplier. get asks
 * the DateUtil provider afresh and returns a new tracker on each call; the static methods let
 * callers create the factory or a tracker directly.
 */
package jp.co.valvilio.InfoseekNews.analytics;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class AnalyticsTrackerFactory implements Provider<AnalyticsTracker> {
  private final Provider<DateUtil> dateUtilProvider;

  public AnalyticsTrackerFactory(Provider<DateUtil> dateUtilProvider) {
    this.dateUtilProvider = dateUtilProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return newInstance(dateUtilProvider.get());
  }

  public static AnalyticsTrackerFactory create(Provider<DateUtil> dateUtilProvider) {
    return new AnalyticsTrackerFactory(dateUtilProvider);
  }

  public static AnalyticsTracker newInstance(DateUtil dateUtil) {
    return new AnalyticsTracker(dateUtil);
  }
}
