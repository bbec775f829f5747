/*
 * Supplies SingleArticleLoaderImpl through javax.inject.Provider. Every get() asks the injected
 * providers for an io scheduler, a main scheduler and a LatestArticleListCache. It passes them to
 * newSingleArticleLoaderImpl, the public static path to the package-private constructor.
 */
package jp.co.valvilio.InfoseekNews.interactor.articles;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

/**
 * get() returns SingleArticleLoaderImpl, which narrows the raw Provider type so that callers need
 * no cast.
 */
public final class SingleArticleLoaderFactory implements Provider {
  private final Provider<SchedulerProvider> ioSchedulerProvider;
  private final Provider<SchedulerProvider> mainSchedulerProvider;
  private final Provider<LatestArticleListCache> cacheProvider;

  public SingleArticleLoaderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<LatestArticleListCache> cacheProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public SingleArticleLoaderImpl get() {
    return newSingleArticleLoaderImpl(ioSchedulerProvider.get(), mainSchedulerProvider.get(), cacheProvider.get());
  }

  /**
   * Proxies {@link SingleArticleLoaderImpl#SingleArticleLoaderImpl(SchedulerProvider, SchedulerProvider, LatestArticleListCache)}.
   */
  public static SingleArticleLoaderImpl newSingleArticleLoaderImpl(
      SchedulerProvider ioScheduler,
      SchedulerProvider mainScheduler,
      LatestArticleListCache cache) {
    return new SingleArticleLoaderImpl(ioScheduler, mainScheduler, cache);
  }
}
