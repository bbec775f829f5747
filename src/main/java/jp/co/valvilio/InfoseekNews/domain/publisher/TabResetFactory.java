/*
 * Builds TabResetImpl instances for injection from providers of two schedulers, a settings store
 * and a publisher store; get() resolves all four on each call and passes them to create, which
 * calls the package-private constructor, so every call yields a new instance.
 */
package jp.co.valvilio.InfoseekNews.domain.publisher;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class TabResetFactory implements Provider<TabResetImpl> {

    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    /**
     * Settings store in which the reset raises the tab-changed flag.
     */
    private final Provider<ConfigStore> settingsStoreProvider;
    /**
     * Publisher store in which the reset removes the favorite mark.
     */
    private final Provider<PublisherStore> publisherStoreProvider;

    public TabResetFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<ConfigStore> settingsStoreProvider, Provider<PublisherStore> publisherStoreProvider) {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.publisherStoreProvider = publisherStoreProvider;
    }

    @Override
    public TabResetImpl get() {
        return create(ioSchedulerProvider.get(), mainSchedulerProvider.get(), settingsStoreProvider.get(), publisherStoreProvider.get());
    }

    public static TabResetImpl create(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                        ConfigStore settingsStore, PublisherStore publisherStore) {
        return new TabResetImpl(ioScheduler, mainScheduler, settingsStore, publisherStore);
    }
}
