/*
 * Implements javax.inject Provider, building a new PublishersPresenter on each get. It takes one
 * value from each of six dependency providers and passes them in the constructor's argument order.
 * newInstance does the construction and can be called directly with ready dependencies.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.publishers;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.publisher.CachedItemLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.IdListLoader;
import jp.co.valvilio.InfoseekNews.domain.publisher.TabReset;
import jp.co.valvilio.InfoseekNews.domain.publisher.TabSaver;

public final class PublishersPresenterFactory implements Provider<PublishersPresenter> {
    /**
     * The providers themselves are stored, not their values, so each get asks them again; whether
     * they hand back shared instances depends on the providers.
     */
    private final Provider<EventTracker> eventTrackerProvider;
    private final Provider<ConfigStore> configStoreProvider;
    private final Provider<CachedItemLoader> loadCachedItemProvider;
    private final Provider<IdListLoader> loadIdsProvider;
    private final Provider<TabSaver> saveTabProvider;
    private final Provider<TabReset> resetTabProvider;

    public PublishersPresenterFactory(Provider<EventTracker> eventTrackerProvider, Provider<ConfigStore> configStoreProvider, Provider<CachedItemLoader> loadCachedItemProvider, Provider<IdListLoader> loadIdsProvider, Provider<TabSaver> saveTabProvider, Provider<TabReset> resetTabProvider) {
        this.eventTrackerProvider = eventTrackerProvider;
        this.configStoreProvider = configStoreProvider;
        this.loadCachedItemProvider = loadCachedItemProvider;
        this.loadIdsProvider = loadIdsProvider;
        this.saveTabProvider = saveTabProvider;
        this.resetTabProvider = resetTabProvider;
    }

    @Override
    public PublishersPresenter get() {
        // The order must match the constructor: tracker, config store, cached-item loader, id
        // loader, saver, reset.
        return newInstance(eventTrackerProvider.get(), configStoreProvider.get(), loadCachedItemProvider.get(), loadIdsProvider.get(), saveTabProvider.get(), resetTabProvider.get());
    }

    /**
     * Static, so a presenter can be built without a factory instance.
     */
    public static PublishersPresenter newInstance(EventTracker eventTracker, ConfigStore configStore, CachedItemLoader loadCachedItem, IdListLoader loadIds, TabSaver saveTab, TabReset resetTab) {
        return new PublishersPresenter(eventTracker, configStore, loadCachedItem, loadIds, saveTab, resetTab);
    }
}
