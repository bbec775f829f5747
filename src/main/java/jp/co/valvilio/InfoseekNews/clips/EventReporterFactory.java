package jp.co.valvilio.InfoseekNews.clips;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

/**
 * Lets code outside this package build an EventReporter, whose constructor is package-private.
 */
public final class EventReporterFactory implements a_2 {

  /** Proxies {@link EventReporter#EventReporter(SchedulerProvider, SchedulerProvider, ClipDao)}. */
  public static EventReporter newEventReporter(
      SchedulerProvider ioScheduler, SchedulerProvider mainScheduler, ClipDao tracker) {
    return new EventReporter(ioScheduler, mainScheduler, tracker);
  }
}
