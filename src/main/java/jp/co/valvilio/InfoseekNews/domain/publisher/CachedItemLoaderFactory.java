package jp.co.valvilio.InfoseekNews.domain.publisher;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.data.TopicRepository;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Builds CachedItemLoaderImpl instances for injection from providers of two schedulers, a clock, a
 * remote list source and a local publisher store. get() resolves all five providers on each call
 * and passes them to create, so every call yields a new loader.
 */
public final class CachedItemLoaderFactory implements Provider<CachedItemLoaderImpl> {

    /**
     * Scheduler that runs the cache and remote reads.
     */
    private final Provider<SchedulerProvider> ioSchedulerProvider;
    /**
     * Scheduler that delivers the result to the callback.
     */
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<DateUtil> clockProvider;
    /**
     * Source of the fresh list fetched when the cached one is missing or stale.
     */
    private final Provider<TopicRepository> remoteListSourceProvider;
    /**
     * Local store that is both read for the cached list and written with the fresh one.
     */
    private final Provider<PublisherStore> publisherStoreProvider;

    public CachedItemLoaderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<DateUtil> clockProvider, Provider<TopicRepository> remoteListSourceProvider, Provider<PublisherStore> publisherStoreProvider) {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.clockProvider = clockProvider;
        this.remoteListSourceProvider = remoteListSourceProvider;
        this.publisherStoreProvider = publisherStoreProvider;
    }

    @Override
    public CachedItemLoaderImpl get() {
        return create(ioSchedulerProvider.get(), mainSchedulerProvider.get(), clockProvider.get(), remoteListSourceProvider.get(), publisherStoreProvider.get());
    }

    /**
     * The constructor is package-private, so other packages build through create. clock supplies
     * the time for the freshness check.
     */
    public static CachedItemLoaderImpl create(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                                          DateUtil clock, TopicRepository remoteListSource,
                                                          PublisherStore publisherStore) {
        return new CachedItemLoaderImpl(ioScheduler, mainScheduler, clock, remoteListSource, publisherStore);
    }
}
