/*
 * Builds ArticleLoaderImpl objects from five providers, each resolved on every get(): the io and
 * main schedulers, DateUtil for the current time, NewsRepository as the remote source and
 * ArticleCache as the local store. provideInstance passes them positionally to the package-private
 * constructor, so the two scheduler arguments and the remote/local pair must not be swapped.
 */
package jp.co.valvilio.InfoseekNews.articles;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.data.NewsRepository;
import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class ArticleLoaderFactory implements Provider
{
    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<DateUtil> dateUtilsProvider;
    private final Provider<NewsRepository> remoteSourceProvider;
    private final Provider<ArticleCache> localStoreProvider;

    public ArticleLoaderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<DateUtil> dateUtilsProvider, Provider<NewsRepository> remoteSourceProvider, Provider<ArticleCache> localStoreProvider)
    {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.dateUtilsProvider = dateUtilsProvider;
        this.remoteSourceProvider = remoteSourceProvider;
        this.localStoreProvider = localStoreProvider;
    }

    @Override
    public ArticleLoaderImpl get()
    {
        // A new loader is built on every call from freshly fetched dependencies.
        return provideInstance(ioSchedulerProvider.get(), mainSchedulerProvider.get(), dateUtilsProvider.get(), remoteSourceProvider.get(), localStoreProvider.get());
    }

    /**
     * Lets code outside this package build a loader from dependencies it already holds.
     */
    public static ArticleLoaderImpl provideInstance(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                                    DateUtil dateUtils, NewsRepository remoteSource, ArticleCache localStore)
    {
        return new ArticleLoaderImpl(ioScheduler, mainScheduler, dateUtils, remoteSource, localStore);
    }
}
