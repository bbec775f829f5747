/*
 * Builds CacheCleanerImpl objects for injection from six providers, all resolved on each get():
 * the io and main schedulers, DateUtil, the ConfigStore that records when a clear ran, and the two
 * caches to purge, ArticleCache and LatestArticleListCache. provideInstance forwards them
 * positionally to the package-private constructor, so the order in both signatures must stay
 * aligned with it.
 */
package jp.co.valvilio.InfoseekNews.cachecleanup;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class CacheCleanerFactory implements Provider<CacheCleanerImpl>
{
    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<DateUtil> dateUtilsProvider;
    private final Provider<ConfigStore> preferencesProvider;
    private final Provider<ArticleCache> articleStoreProvider;
    private final Provider<LatestArticleListCache> latestArticleListCacheProvider;

    public CacheCleanerFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<DateUtil> dateUtilsProvider, Provider<ConfigStore> preferencesProvider, Provider<ArticleCache> articleStoreProvider, Provider<LatestArticleListCache> latestArticleListCacheProvider)
    {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.dateUtilsProvider = dateUtilsProvider;
        this.preferencesProvider = preferencesProvider;
        this.articleStoreProvider = articleStoreProvider;
        this.latestArticleListCacheProvider = latestArticleListCacheProvider;
    }

    @Override
    public CacheCleanerImpl get()
    {
        // Every call fetches new values from all six providers, so each get() returns a separate
        // cleaner.
        return provideInstance(ioSchedulerProvider.get(), mainSchedulerProvider.get(), dateUtilsProvider.get(), preferencesProvider.get(), articleStoreProvider.get(), latestArticleListCacheProvider.get());
    }

    /**
     * Public so code outside this package, which cannot call the constructor, can build a cleaner
     * from dependencies it already holds; nothing is resolved here.
     */
    public static CacheCleanerImpl provideInstance(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                                   DateUtil dateUtils, ConfigStore preferences,
                                                   ArticleCache articleStore, LatestArticleListCache latestArticleListCache)
    {
        return new CacheCleanerImpl(ioScheduler, mainScheduler, dateUtils, preferences, articleStore, latestArticleListCache);
    }
}
