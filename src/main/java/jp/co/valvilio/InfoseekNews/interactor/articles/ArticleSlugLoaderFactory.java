package jp.co.valvilio.InfoseekNews.interactor.articles;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

public final class ArticleSlugLoaderFactory implements a_2 {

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
