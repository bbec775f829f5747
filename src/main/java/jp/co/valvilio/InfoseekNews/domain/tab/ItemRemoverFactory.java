/*
 * Builds ItemRemoverImpl instances, which add a keyword to the top-tab store in the background and
 * then set the tab-changed flag in the config store. get() resolves the four providers on each
 * call and passes them to create, which calls the constructor. Each call therefore yields a new
 * remover.
 */
package jp.co.valvilio.InfoseekNews.domain.tab;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class ItemRemoverFactory implements Provider<ItemRemoverImpl> {

    /**
     * The first provider is the scheduler the store write runs on, the second the one completion
     * is observed on.
     */
    private final Provider<SchedulerProvider> workSchedulerProvider;
    private final Provider<SchedulerProvider> uiSchedulerProvider;
    private final Provider<ConfigStore> configStoreProvider;
    /**
     * Supplies the TopTabStore that receives the keyword; the config store above only gets the
     * changed flag.
     */
    private final Provider<TopTabStore> cacheProvider;

    public ItemRemoverFactory(Provider<SchedulerProvider> workSchedulerProvider, Provider<SchedulerProvider> uiSchedulerProvider, Provider<ConfigStore> configStoreProvider, Provider<TopTabStore> cacheProvider) {
        this.workSchedulerProvider = workSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
        this.configStoreProvider = configStoreProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public ItemRemoverImpl get() {
        return create(workSchedulerProvider.get(), uiSchedulerProvider.get(), configStoreProvider.get(), cacheProvider.get());
    }

    /**
     * The constructor is package-private; outside code builds the remover here.
     */
    public static ItemRemoverImpl create(SchedulerProvider workScheduler,
                                         SchedulerProvider uiScheduler,
                                         ConfigStore configStore,
                                         TopTabStore cache) {
        return new ItemRemoverImpl(workScheduler, uiScheduler, configStore,cache);
    }
}
