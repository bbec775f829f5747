/*
 * Builds StringItemLoaderImpl instances from providers for the work scheduler, the UI scheduler
 * and the item cache. get() resolves all three on every call and passes them to create, which
 * calls the constructor, so each call returns a separate loader.
 */
package jp.co.valvilio.InfoseekNews.domain.item;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.ItemCache;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class StringItemLoaderFactory implements Provider {
    /**
     * Same-typed scheduler providers: the first is where the cache read runs, the second where the
     * callback runs. Swapping them still compiles.
     */
    private final Provider<SchedulerProvider> workSchedulerProvider;
    private final Provider<SchedulerProvider> uiSchedulerProvider;
    private final Provider<ItemCache> cacheProvider;

    public StringItemLoaderFactory(Provider<SchedulerProvider> workSchedulerProvider, Provider<SchedulerProvider> uiSchedulerProvider, Provider<ItemCache> cacheProvider) {
        this.workSchedulerProvider = workSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public StringItemLoaderImpl get() {
        return create(workSchedulerProvider.get(), uiSchedulerProvider.get(), cacheProvider.get());
    }

    /**
     * The constructor is package-private; this is the entry point from outside the package.
     */
    public static StringItemLoaderImpl create(SchedulerProvider workScheduler, SchedulerProvider uiScheduler, ItemCache cache) {
        return new StringItemLoaderImpl(workScheduler, uiScheduler, cache);
    }
}
