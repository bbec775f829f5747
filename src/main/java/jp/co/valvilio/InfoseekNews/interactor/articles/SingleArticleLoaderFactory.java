package jp.co.valvilio.InfoseekNews.interactor.articles;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

/**
 * Public static route to the package-private SingleArticleLoaderImpl constructor, which takes only
 * a cache, not a repository.
 */
public final class SingleArticleLoaderFactory implements a_2 {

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
