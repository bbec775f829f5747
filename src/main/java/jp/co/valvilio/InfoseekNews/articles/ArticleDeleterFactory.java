/*
 * Builds ArticleDeleterImpl objects for injection. get() resolves the io scheduler, main scheduler
 * and ArticleCache providers and hands the results to provideInstance, which calls the
 * package-private constructor. The argument order matters: the first scheduler becomes the
 * subscribeOn thread and the second becomes the observeOn thread.
 */
package jp.co.valvilio.InfoseekNews.articles;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class ArticleDeleterFactory implements Provider
{
    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<ArticleCache> articleStoreProvider;

    public ArticleDeleterFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<ArticleCache> articleStoreProvider)
    {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.articleStoreProvider = articleStoreProvider;
    }

    @Override
    public ArticleDeleterImpl get()
    {
        // Each call fetches fresh values from all three providers, so every get() returns a new
        // ArticleDeleterImpl.
        return provideInstance(ioSchedulerProvider.get(), mainSchedulerProvider.get(), articleStoreProvider.get());
    }

    /**
     * Public so code outside this package, which cannot reach the constructor, can build one from
     * dependencies it already holds.
     */
    public static ArticleDeleterImpl provideInstance(SchedulerProvider ioScheduler,
                                                     SchedulerProvider mainScheduler,
                                                     ArticleCache articleStore)
    {
        return new ArticleDeleterImpl(ioScheduler, mainScheduler, articleStore);
    }
}
