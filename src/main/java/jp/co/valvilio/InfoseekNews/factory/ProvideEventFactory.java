package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.analytics.AnalyticsTracker;
import jp.co.valvilio.InfoseekNews.analytics.EventTracker;

public final class ProvideEventFactory implements h.a.a_2<EventTracker> {
  private final SearchModule module;

  private final h.a.a_2<AnalyticsTracker> provider;

  public ProvideEventFactory(SearchModule module, h.a.a_2<AnalyticsTracker> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public EventTracker get() {
    // The tracker is fetched from the provider on every get call, so this factory holds no tracker
    // of its own.
    return provideEvent(module, provider.get());
  }

  public static ProvideEventFactory create(SearchModule module,
      h.a.a_2<AnalyticsTracker> provider) {
    return new ProvideEventFactory(module, provider);
  }

  public static EventTracker provideEvent(SearchModule instance,
      AnalyticsTracker analyticsTracker) {
    // Any value provideSearch returns is dropped; the tracker passed in is what comes back as the
    // EventTracker.
    instance.provideSearch(analyticsTracker);
    f.a.b.c(analyticsTracker);
    return (EventTracker) analyticsTracker;
  }
}
