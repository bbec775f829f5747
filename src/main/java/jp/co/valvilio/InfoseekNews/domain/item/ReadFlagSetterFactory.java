/*
 * Builds ReadFlagSetterImpl instances from six injected providers: work and UI schedulers, a
 * clock, the section repository, the item cache and the article cache. get() resolves all six on
 * each call and passes them to create, which invokes the constructor, so every call yields a new
 * setter. Both caches end up in the same setter: during a refresh the article cache is written
 * first, when articles arrive, and the item cache after it.
 */
package jp.co.valvilio.InfoseekNews.domain.item;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.cache.ItemCache;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.data.SectionRepository;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class ReadFlagSetterFactory implements Provider {
    /**
     * The first provider gives the scheduler the refresh runs on, the second the one the result
     * callback is observed on.
     */
    private final Provider<SchedulerProvider> workSchedulerProvider;
    private final Provider<SchedulerProvider> uiSchedulerProvider;
    private final Provider<DateUtil> clockProvider;
    private final Provider<SectionRepository> sectionRepositoryProvider;
    /**
     * The item cache is both read for the age check and rewritten on refresh, while the article
     * cache below is only ever written to.
     */
    private final Provider<ItemCache> cacheProvider;
    private final Provider<ArticleCache> articleCacheProvider;

    public ReadFlagSetterFactory(Provider<SchedulerProvider> workSchedulerProvider, Provider<SchedulerProvider> uiSchedulerProvider, Provider<DateUtil> clockProvider, Provider<SectionRepository> sectionRepositoryProvider, Provider<ItemCache> cacheProvider, Provider<ArticleCache> articleCacheProvider) {
        this.workSchedulerProvider = workSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
        this.clockProvider = clockProvider;
        this.sectionRepositoryProvider = sectionRepositoryProvider;
        this.cacheProvider = cacheProvider;
        this.articleCacheProvider = articleCacheProvider;
    }

    @Override
    public ReadFlagSetterImpl get() {
        // Each provider is resolved once per call. The argument order mirrors create and must stay
        // in step with it, because the two schedulers share a type and a swap would not be caught
        // by the compiler.
        return create(workSchedulerProvider.get(), uiSchedulerProvider.get(), clockProvider.get(), sectionRepositoryProvider.get(), cacheProvider.get(), articleCacheProvider.get());
    }

    /**
     * The constructor is package-private; this static method is the way in from outside the
     * package.
     */
    public static ReadFlagSetterImpl create(SchedulerProvider workScheduler, SchedulerProvider uiScheduler, DateUtil clock, SectionRepository sectionRepository, ItemCache cache, ArticleCache articleCache) {
        return new ReadFlagSetterImpl(workScheduler, uiScheduler, clock, sectionRepository, cache, articleCache);
    }
}
