/*
 * Supplies ArticleSlugLoaderImpl through javax.inject.Provider. get() pulls an io scheduler, a
 * main scheduler and a LatestArticleListCache from the injected providers each time it is called.
 * It passes them to newArticleSlugLoaderImpl, the public static route to the package-private
 * constructor.
 */
package jp.co.valvilio.InfoseekNews.interactor.articles;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

/**
 * get() returns ArticleSlugLoaderImpl, which narrows the raw Provider's Object return so that no
 * cast is needed.
 */
public final class ArticleSlugLoaderFactory implements Provider {
  private final Provider<SchedulerProvider> ioSchedulerProvider;
  private final Provider<SchedulerProvider> mainSchedulerProvider;
  private final Provider<LatestArticleListCache> cacheProvider;

  public ArticleSlugLoaderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<LatestArticleListCache> cacheProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ArticleSlugLoaderImpl get() {
    return newArticleSlugLoaderImpl(ioSchedulerProvider.get(), mainSchedulerProvider.get(), cacheProvider.get());
  }

  /**
   * Proxies {@link ArticleSlugLoaderImpl#ArticleSlugLoaderImpl(SchedulerProvider, SchedulerProvider, LatestArticleListCache)}.
   */
  public static ArticleSlugLoaderImpl newArticleSlugLoaderImpl(
      SchedulerProvider ioScheduler,
      SchedulerProvider mainScheduler,
      LatestArticleListCache cache) {
    return new ArticleSlugLoaderImpl(ioScheduler, mainScheduler, cache);
  }
}
