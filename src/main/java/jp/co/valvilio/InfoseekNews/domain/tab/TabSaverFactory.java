/*
 * Builds TabSaverImpl instances, which remove a keyword from the top-tab store in the background
 * and then set the tab-changed flag in the config store. get() resolves the four providers on each
 * call and hands them to create, so every call yields a new saver.
 */
package jp.co.valvilio.InfoseekNews.domain.tab;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class TabSaverFactory implements Provider<TabSaverImpl> {

    /**
     * The first provider is the scheduler the removal runs on, the second the one completion is
     * observed on.
     */
    private final Provider<SchedulerProvider> workSchedulerProvider;
    private final Provider<SchedulerProvider> uiSchedulerProvider;
    private final Provider<ConfigStore> configStoreProvider;
    /**
     * Supplies the TopTabStore the keyword is removed from; the flag is written only after that
     * removal returns.
     */
    private final Provider<TopTabStore> cacheProvider;

    public TabSaverFactory(Provider<SchedulerProvider> workSchedulerProvider, Provider<SchedulerProvider> uiSchedulerProvider, Provider<ConfigStore> configStoreProvider, Provider<TopTabStore> cacheProvider) {
        this.workSchedulerProvider = workSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
        this.configStoreProvider = configStoreProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public TabSaverImpl get() {
        return create(workSchedulerProvider.get(), uiSchedulerProvider.get(), configStoreProvider.get(), cacheProvider.get());
    }

    /**
     * Builds a TabSaverImpl. Its constructor is package-private, so outside code goes through
     * here.
     */
    public static TabSaverImpl create(SchedulerProvider workScheduler,
                                      SchedulerProvider uiScheduler,
                                      ConfigStore configStore,
                                      TopTabStore cache) {
        return new TabSaverImpl(workScheduler, uiScheduler, configStore,cache);
    }

}
