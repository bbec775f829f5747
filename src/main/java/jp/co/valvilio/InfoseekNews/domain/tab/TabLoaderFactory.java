/*
 * Builds TabLoaderImpl instances, which read the top tabs from the top-tab store. get() resolves
 * the three providers on every call and passes the values to create, which calls the constructor,
 * so each call gives a new loader.
 */
package jp.co.valvilio.InfoseekNews.domain.tab;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class TabLoaderFactory implements Provider<TabLoaderImpl> {

    /**
     * The first provider is the scheduler the store read runs on, the second the one results are
     * delivered on. Their order must match create.
     */
    private final Provider<SchedulerProvider> workSchedulerProvider;
    private final Provider<SchedulerProvider> uiSchedulerProvider;
    private final Provider<TopTabStore> cacheProvider;

    public TabLoaderFactory(Provider<SchedulerProvider> workSchedulerProvider, Provider<SchedulerProvider> uiSchedulerProvider, Provider<TopTabStore> cacheProvider) {
        this.workSchedulerProvider = workSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public TabLoaderImpl get() {
        return create(workSchedulerProvider.get(), uiSchedulerProvider.get(), cacheProvider.get());
    }

    /**
     * The constructor is package-private; outside code builds the loader here.
     */
    public static TabLoaderImpl create(SchedulerProvider workScheduler, SchedulerProvider uiScheduler, TopTabStore cache) {
        return new TabLoaderImpl(workScheduler, uiScheduler, cache);
    }

}
