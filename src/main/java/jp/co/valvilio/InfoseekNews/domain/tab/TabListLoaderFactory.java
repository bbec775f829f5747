/*
 * Builds TabListLoaderImpl instances, which read the displayed tabs from the top-tab store. get()
 * resolves the work scheduler, UI scheduler and store providers on each call and passes them to
 * create, which calls the constructor, so each call returns a new loader.
 */
package jp.co.valvilio.InfoseekNews.domain.tab;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class TabListLoaderFactory implements Provider<TabListLoaderImpl> {

    /**
     * The first provider is the scheduler the store read runs on, the second the one the callback
     * runs on. Their types match, so swapping them compiles.
     */
    private final Provider<SchedulerProvider> workSchedulerProvider;
    private final Provider<SchedulerProvider> uiSchedulerProvider;
    private final Provider<TopTabStore> cacheProvider;

    public TabListLoaderFactory(Provider<SchedulerProvider> workSchedulerProvider, Provider<SchedulerProvider> uiSchedulerProvider, Provider<TopTabStore> cacheProvider) {
        this.workSchedulerProvider = workSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public TabListLoaderImpl get() {
        return create(workSchedulerProvider.get(), uiSchedulerProvider.get(), cacheProvider.get());
    }

    /**
     * The constructor is package-private; this is the entry point from outside the package.
     */
    public static TabListLoaderImpl create(SchedulerProvider workScheduler, SchedulerProvider uiScheduler, TopTabStore cache) {
        return new TabListLoaderImpl(workScheduler, uiScheduler, cache);
    }

}
