package jp.co.valvilio.InfoseekNews.clips;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

public final class ClipAdderFactory implements a_2
{
    public static ClipAdderImpl provideInstance(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                                ClipDao clipStore)
    {
        // Builds a new ClipAdderImpl on every call.
        return new ClipAdderImpl(ioScheduler, mainScheduler, clipStore);
    }
}
