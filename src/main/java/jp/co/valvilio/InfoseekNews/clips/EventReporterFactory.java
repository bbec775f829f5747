package jp.co.valvilio.InfoseekNews.clips;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

/**
 * Lets code outside this package build an EventReporter, whose constructor is package-private.
 */
public final class EventReporterFactory implements Provider<EventReporter> {

  private final Provider<SchedulerProvider> ioSchedulerProvider;
  private final Provider<SchedulerProvider> mainSchedulerProvider;
  private final Provider<ClipDao> trackerProvider;

  public EventReporterFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<ClipDao> trackerProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public EventReporter get() {
    return newEventReporter(ioSchedulerProvider.get(), mainSchedulerProvider.get(), trackerProvider.get());
  }

  /** Proxies {@link EventReporter#EventReporter(SchedulerProvider, SchedulerProvider, ClipDao)}. */
  public static EventReporter newEventReporter(
      SchedulerProvider ioScheduler, SchedulerProvider mainScheduler, ClipDao tracker) {
    return new EventReporter(ioScheduler, mainScheduler, tracker);
  }
}
