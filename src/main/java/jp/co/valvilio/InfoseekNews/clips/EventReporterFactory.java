/*
 * Builds EventReporter instances for javax.inject. On every call, get() asks the three injected
 * providers for an io scheduler, a main scheduler and a ClipDao, then passes them to
 * newEventReporter. That public static method is how code outside the package reaches the
 * package-private constructor.
 */
package jp.co.valvilio.InfoseekNews.clips;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class EventReporterFactory implements Provider<EventReporter> {

  private final Provider<SchedulerProvider> ioSchedulerProvider;
  private final Provider<SchedulerProvider> mainSchedulerProvider;
  private final Provider<ClipDao> clipStoreProvider;

  public EventReporterFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<ClipDao> clipStoreProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.clipStoreProvider = clipStoreProvider;
  }

  @Override
  public EventReporter get() {
    // Order matters: the first SchedulerProvider becomes the io scheduler and the second becomes
    // the main scheduler.
    return newEventReporter(ioSchedulerProvider.get(), mainSchedulerProvider.get(), clipStoreProvider.get());
  }

  /** Proxies {@link EventReporter#EventReporter(SchedulerProvider, SchedulerProvider, ClipDao)}. */
  public static EventReporter newEventReporter(
      SchedulerProvider ioScheduler, SchedulerProvider mainScheduler, ClipDao clipStore) {
    return new EventReporter(ioScheduler, mainScheduler, clipStore);
  }
}
