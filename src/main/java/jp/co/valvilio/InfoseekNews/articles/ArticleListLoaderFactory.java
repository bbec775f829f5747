/*
 * Builds ArticleListLoaderImpl objects: get() resolves the io scheduler, main scheduler and
 * ArticleCache providers and passes them in that order to provideInstance.
 */
package jp.co.valvilio.InfoseekNews.articles;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class ArticleListLoaderFactory implements Provider
{
    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<ArticleCache> idStoreProvider;

    public ArticleListLoaderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<ArticleCache> idStoreProvider)
    {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.idStoreProvider = idStoreProvider;
    }

    @Override
    public ArticleListLoaderImpl get()
    {
        // Providers are queried on every call, so each get() yields a separate loader instance.
        return provideInstance(ioSchedulerProvider.get(), mainSchedulerProvider.get(), idStoreProvider.get());
    }

    /**
     * Public entry for callers outside the package, since the loader's constructor is
     * package-private.
     */
    public static ArticleListLoaderImpl provideInstance(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler, ArticleCache idStore)
    {
        return new ArticleListLoaderImpl(ioScheduler, mainScheduler, idStore);
    }
}
