/*
 * Supplies EventTrackerImpl through javax.inject.Provider. Each get() call pulls an io scheduler,
 * a main scheduler and a ClipDao from the injected providers and hands them to
 * newEventTrackerImpl. That public static method is the outside route to the package-private
 * constructor.
 */
package jp.co.valvilio.InfoseekNews.clips;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class EventTrackerFactory implements Provider<EventTrackerImpl> {

  private final Provider<SchedulerProvider> ioSchedulerProvider;
  private final Provider<SchedulerProvider> mainSchedulerProvider;
  private final Provider<ClipDao> clipStoreProvider;

  public EventTrackerFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<ClipDao> clipStoreProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.clipStoreProvider = clipStoreProvider;
  }

  @Override
  public EventTrackerImpl get() {
    // Arguments must follow the constructor order: io scheduler, then main scheduler, then
    // ClipDao.
    return newEventTrackerImpl(ioSchedulerProvider.get(), mainSchedulerProvider.get(), clipStoreProvider.get());
  }

  /** Proxies {@link EventTrackerImpl#EventTrackerImpl(SchedulerProvider, SchedulerProvider, ClipDao)}. */
  public static EventTrackerImpl newEventTrackerImpl(
      SchedulerProvider ioScheduler, SchedulerProvider mainScheduler, ClipDao clipStore) {
    return new EventTrackerImpl(ioScheduler, mainScheduler, clipStore);
  }
}
