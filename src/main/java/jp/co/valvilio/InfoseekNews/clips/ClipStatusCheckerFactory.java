package jp.co.valvilio.InfoseekNews.clips;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

public final class ClipStatusCheckerFactory implements a_2
{
    public static ClipStatusCheckerImpl provideInstance(SchedulerProvider ioScheduler,
                                                        SchedulerProvider mainScheduler,
                                                        ClipDao clipStore)
    {
        // Builds a new ClipStatusCheckerImpl on every call.
        return new ClipStatusCheckerImpl(ioScheduler, mainScheduler, clipStore);
    }
}
