/*
 * Builds ArticleLoaderImpl instances from five injected providers: the work and UI schedulers, a
 * clock, the remote news repository and the related-article store. get() resolves every provider
 * at call time and hands the values to create, which calls the constructor. Each call to get()
 * therefore returns a new loader.
 */
package jp.co.valvilio.InfoseekNews.domain.article;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.RelatedArticleStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.data.NewsRepository;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * The constructor is package-private, so code outside this package builds the loader through this
 * static method.
 */
public final class ArticleLoaderFactory implements Provider {
    /**
     * Kept as providers rather than resolved values, so nothing is looked up until get() runs. The
     * first supplies the scheduler the cache and remote reads run on; the second supplies the one
     * callbacks are delivered on.
     */
    private final Provider<SchedulerProvider> workSchedulerProvider;
    private final Provider<SchedulerProvider> uiSchedulerProvider;
    private final Provider<DateUtil> clockProvider;
    private final Provider<NewsRepository> remoteStoreProvider;
    private final Provider<RelatedArticleStore> cacheProvider;

    public ArticleLoaderFactory(Provider<SchedulerProvider> workSchedulerProvider, Provider<SchedulerProvider> uiSchedulerProvider, Provider<DateUtil> clockProvider, Provider<NewsRepository> remoteStoreProvider, Provider<RelatedArticleStore> cacheProvider) {
        this.workSchedulerProvider = workSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
        this.clockProvider = clockProvider;
        this.remoteStoreProvider = remoteStoreProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public ArticleLoaderImpl get() {
        // Both scheduler arguments have the same type, so a swap would still compile but run the
        // reads on the callback scheduler; keep this order aligned with create.
        return create(workSchedulerProvider.get(), uiSchedulerProvider.get(), clockProvider.get(), remoteStoreProvider.get(), cacheProvider.get());
    }

    /**
     * Callers that already hold resolved dependencies can build a loader here without going
     * through providers.
     */
    public static ArticleLoaderImpl create(SchedulerProvider workScheduler, SchedulerProvider uiScheduler, DateUtil clock, NewsRepository remoteStore, RelatedArticleStore cache) {
        return new ArticleLoaderImpl(workScheduler, uiScheduler, clock, remoteStore, cache);
    }
}
