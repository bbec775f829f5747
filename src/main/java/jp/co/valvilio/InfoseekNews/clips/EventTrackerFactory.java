package jp.co.valvilio.InfoseekNews.clips;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

/**
 * Public static construction path, needed because the EventTrackerImpl constructor is
 * package-private.
 */
public final class EventTrackerFactory implements a_2 {

  /** Proxies {@link EventTrackerImpl#EventTrackerImpl(SchedulerProvider, SchedulerProvider, ClipDao)}. */
  public static EventTrackerImpl newEventTrackerImpl(
      SchedulerProvider ioScheduler, SchedulerProvider mainScheduler, ClipDao tracker) {
    return new EventTrackerImpl(ioScheduler, mainScheduler, tracker);
  }
}
