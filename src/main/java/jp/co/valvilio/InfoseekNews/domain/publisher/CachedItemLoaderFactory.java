package jp.co.valvilio.InfoseekNews.domain.publisher;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.repository.TopicRepository;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class CachedItemLoaderFactory implements a_2 {

    /**
     * The constructor is package-private, so other packages build through create. preferenceStore
     * supplies the clock for the freshness check.
     */
    public static CachedItemLoaderImpl create(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                                          DateUtil preferenceStore, TopicRepository remoteListSource,
                                                          PublisherStore newsStore) {
        return new CachedItemLoaderImpl(ioScheduler, mainScheduler, preferenceStore, remoteListSource, newsStore);
    }
}
