package jp.co.valvilio.InfoseekNews.domain.publisher;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class IdListLoaderFactory implements Provider<IdListLoaderImpl> {

    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<PublisherStore> newsStoreProvider;

    public IdListLoaderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<PublisherStore> newsStoreProvider) {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.newsStoreProvider = newsStoreProvider;
    }

    @Override
    public IdListLoaderImpl get() {
        return create(ioSchedulerProvider.get(), mainSchedulerProvider.get(), newsStoreProvider.get());
    }

    /**
     * The constructor is package-private, so instances outside this package come from create.
     */
    public static IdListLoaderImpl create(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                           PublisherStore newsStore) {
        return new IdListLoaderImpl(ioScheduler, mainScheduler, newsStore);
    }
}
