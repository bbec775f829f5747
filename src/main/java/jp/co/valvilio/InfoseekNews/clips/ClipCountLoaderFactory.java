package jp.co.valvilio.InfoseekNews.clips;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

public final class ClipCountLoaderFactory implements a_2
{
    public static ClipCountLoaderImpl provideInstance(SchedulerProvider ioScheduler,
                                                      SchedulerProvider mainScheduler,
                                                      ClipDao clipStore)
    {
        // Builds a new ClipCountLoaderImpl on every call.
        return new ClipCountLoaderImpl(ioScheduler, mainScheduler, clipStore);
    }
}
