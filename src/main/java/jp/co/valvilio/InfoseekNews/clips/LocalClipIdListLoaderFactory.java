package jp.co.valvilio.InfoseekNews.clips;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

public final class LocalClipIdListLoaderFactory implements a_2
{
    public static LocalClipIdListLoaderImpl provideInstance(SchedulerProvider ioScheduler,
                                                            SchedulerProvider mainScheduler,
                                                            ClipDao clipIdStore)
    {
        // Builds a new LocalClipIdListLoaderImpl on every call.
        return new LocalClipIdListLoaderImpl(ioScheduler, mainScheduler, clipIdStore);
    }
}
