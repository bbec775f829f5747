/*
 * Adapts SearchModule into a javax.inject.Provider of EventTracker. Each get pulls a value from
 * the AnalyticsTracker provider and passes it to provideEvent. That same tracker comes back under
 * the EventTracker type, after a null check that throws if it is null.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.analytics.AnalyticsTracker;
import jp.co.valvilio.InfoseekNews.analytics.EventTracker;

public final class ProvideEventFactory implements javax.inject.Provider<EventTracker> {
  private final SearchModule module;

  private final javax.inject.Provider<AnalyticsTracker> provider;

  public ProvideEventFactory(SearchModule module, javax.inject.Provider<AnalyticsTracker> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public EventTracker get() {
    // This class keeps nothing between calls, so whether repeated get calls share one tracker
    // depends on the AnalyticsTracker provider.
    return provideEvent(module, provider.get());
  }

  public static ProvideEventFactory create(SearchModule module,
      javax.inject.Provider<AnalyticsTracker> provider) {
    return new ProvideEventFactory(module, provider);
  }

  public static EventTracker provideEvent(SearchModule instance,
      AnalyticsTracker analyticsTracker) {
    // Any value bindTracker returns is dropped; the tracker passed in is what comes back as the
    // EventTracker.
    instance.bindTracker(analyticsTracker);
    dagger.internal.Preconditions.checkNotNullFromProvides(analyticsTracker);
    return analyticsTracker;
  }
}
