package jp.co.valvilio.InfoseekNews.clips;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

public final class ClipIdListLoaderFactory implements a_2
{
    /**
     * Builds a new ClipIdListLoaderImpl on every call.
     */
    public static ClipIdListLoaderImpl provideInstance(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                                       ClipDao clipIdStore)
    {
        return new ClipIdListLoaderImpl(ioScheduler, mainScheduler, clipIdStore);
    }
}
