package jp.co.valvilio.InfoseekNews.domain.publisher;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class ItemByIdLoaderFactory implements a_2 {

    /**
     * The constructor is package-private, so instances outside this package come from create.
     */
    public static ItemByIdLoaderImpl create(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                                          PublisherStore newsStore) {
        return new ItemByIdLoaderImpl(ioScheduler, mainScheduler, newsStore);
    }
}
