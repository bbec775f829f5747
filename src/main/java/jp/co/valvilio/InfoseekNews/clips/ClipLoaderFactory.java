package jp.co.valvilio.InfoseekNews.clips;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.api.NewsRepository;
import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class ClipLoaderFactory implements a_2
{
    /**
     * Returns a new ClipListLoaderImpl each call. The ConfigStore passed here holds the clip sync
     * date, so instances that share it also share the cache age.
     */
    public static ClipListLoaderImpl provideInstance(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                                     DateUtil dateUtils, ConfigStore preferences,
                                                     NewsRepository clipRemote, ClipDao clipStore)
    {
        return new ClipListLoaderImpl(ioScheduler, mainScheduler, dateUtils, preferences, clipRemote, clipStore);
    }
}
