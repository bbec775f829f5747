package jp.co.valvilio.InfoseekNews.domain.publisher;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.data.TopicRepository;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class CachedItemLoaderFactory implements Provider<CachedItemLoaderImpl> {

    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<DateUtil> preferenceStoreProvider;
    private final Provider<TopicRepository> remoteListSourceProvider;
    private final Provider<PublisherStore> newsStoreProvider;

    public CachedItemLoaderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<DateUtil> preferenceStoreProvider, Provider<TopicRepository> remoteListSourceProvider, Provider<PublisherStore> newsStoreProvider) {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.remoteListSourceProvider = remoteListSourceProvider;
        this.newsStoreProvider = newsStoreProvider;
    }

    @Override
    public CachedItemLoaderImpl get() {
        return create(ioSchedulerProvider.get(), mainSchedulerProvider.get(), preferenceStoreProvider.get(), remoteListSourceProvider.get(), newsStoreProvider.get());
    }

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
