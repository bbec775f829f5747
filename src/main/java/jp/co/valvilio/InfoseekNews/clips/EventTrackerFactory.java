package jp.co.valvilio.InfoseekNews.clips;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

/**
 * Public static construction path, needed because the EventTrackerImpl constructor is
 * package-private.
 */
public final class EventTrackerFactory implements Provider<EventTrackerImpl> {

  private final Provider<SchedulerProvider> ioSchedulerProvider;
  private final Provider<SchedulerProvider> mainSchedulerProvider;
  private final Provider<ClipDao> trackerProvider;

  public EventTrackerFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<ClipDao> trackerProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public EventTrackerImpl get() {
    return newEventTrackerImpl(ioSchedulerProvider.get(), mainSchedulerProvider.get(), trackerProvider.get());
  }

  /** Proxies {@link EventTrackerImpl#EventTrackerImpl(SchedulerProvider, SchedulerProvider, ClipDao)}. */
  public static EventTrackerImpl newEventTrackerImpl(
      SchedulerProvider ioScheduler, SchedulerProvider mainScheduler, ClipDao tracker) {
    return new EventTrackerImpl(ioScheduler, mainScheduler, tracker);
  }
}
