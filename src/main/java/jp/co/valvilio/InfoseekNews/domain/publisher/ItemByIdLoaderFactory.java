package jp.co.valvilio.InfoseekNews.domain.publisher;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class ItemByIdLoaderFactory implements Provider<ItemByIdLoaderImpl> {

    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<PublisherStore> newsStoreProvider;

    public ItemByIdLoaderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<PublisherStore> newsStoreProvider) {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.newsStoreProvider = newsStoreProvider;
    }

    @Override
    public ItemByIdLoaderImpl get() {
        return create(ioSchedulerProvider.get(), mainSchedulerProvider.get(), newsStoreProvider.get());
    }

    /**
     * The constructor is package-private, so instances outside this package come from create.
     */
    public static ItemByIdLoaderImpl create(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                                          PublisherStore newsStore) {
        return new ItemByIdLoaderImpl(ioScheduler, mainScheduler, newsStore);
    }
}
