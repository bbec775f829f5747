package jp.co.valvilio.InfoseekNews.analytics;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class AnalyticsTrackerFactory implements h.a.a_2<AnalyticsTracker> {
  private final h.a.a_2<DateUtil> dateUtilProvider;

  public AnalyticsTrackerFactory(h.a.a_2<DateUtil> dateUtilProvider) {
    this.dateUtilProvider = dateUtilProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // Every call resolves a DateUtil from the provider and returns a new AnalyticsTracker, so
    // instances are not shared through this factory.
    return newInstance(dateUtilProvider.get());
  }

  public static AnalyticsTrackerFactory create(h.a.a_2<DateUtil> dateUtilProvider) {
    return new AnalyticsTrackerFactory(dateUtilProvider);
  }

  public static AnalyticsTracker newInstance(DateUtil dateUtil) {
    return new AnalyticsTracker(dateUtil);
  }
}
