package jp.co.valvilio.InfoseekNews.clips;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

public final class ClipRemoverFactory implements a_2
{
    public static ClipRemoverImpl provideInstance(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                                  ClipDao clipStore)
    {
        // Builds a new ClipRemoverImpl on every call.
        return new ClipRemoverImpl(ioScheduler, mainScheduler, clipStore);
    }
}
