/*
 * Builds ClipListLoaderImpl, the clip loader that refreshes from a remote source, from six
 * providers resolved on each get(): the io and main schedulers, DateUtil for the current time, the
 * ConfigStore holding the last sync date, NewsRepository for the batch lookups and ClipDao as the
 * local store. provideInstance forwards them positionally to the package-private constructor, so
 * the order must stay aligned with it.
 */
package jp.co.valvilio.InfoseekNews.clips;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.data.NewsRepository;
import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class ClipLoaderFactory implements Provider<ClipListLoaderImpl>
{
    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<DateUtil> dateUtilsProvider;
    private final Provider<ConfigStore> preferencesProvider;
    private final Provider<NewsRepository> clipRemoteProvider;
    private final Provider<ClipDao> clipStoreProvider;

    public ClipLoaderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<DateUtil> dateUtilsProvider, Provider<ConfigStore> preferencesProvider, Provider<NewsRepository> clipRemoteProvider, Provider<ClipDao> clipStoreProvider)
    {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.dateUtilsProvider = dateUtilsProvider;
        this.preferencesProvider = preferencesProvider;
        this.clipRemoteProvider = clipRemoteProvider;
        this.clipStoreProvider = clipStoreProvider;
    }

    @Override
    public ClipListLoaderImpl get()
    {
        // Every call fetches new values from all six providers, so each get() returns a separate
        // loader.
        return provideInstance(ioSchedulerProvider.get(), mainSchedulerProvider.get(), dateUtilsProvider.get(), preferencesProvider.get(), clipRemoteProvider.get(), clipStoreProvider.get());
    }

    /**
     * Public so code outside this package can build a loader from dependencies it already holds;
     * nothing is resolved here.
     */
    public static ClipListLoaderImpl provideInstance(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                                     DateUtil dateUtils, ConfigStore preferences,
                                                     NewsRepository clipRemote, ClipDao clipStore)
    {
        return new ClipListLoaderImpl(ioScheduler, mainScheduler, dateUtils, preferences, clipRemote, clipStore);
    }
}
