package jp.co.valvilio.InfoseekNews.interactor.articles;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.repository.NewsRepository;

/**
 * Public static route to the package-private ArticleBatchLoaderImpl constructor. It takes the
 * cache alongside the repository and scheduler providers.
 */
public final class ArticleBatchLoaderFactory implements a_2 {

  /** Proxies {@link ArticleBatchLoaderImpl#ArticleBatchLoaderImpl(SchedulerProvider, SchedulerProvider, NewsRepository, LatestArticleListCache)}. */
  public static ArticleBatchLoaderImpl newArticleBatchLoaderImpl(
      SchedulerProvider ioScheduler,
      SchedulerProvider mainScheduler,
      NewsRepository repository,
      LatestArticleListCache cache) {
    return new ArticleBatchLoaderImpl(
        ioScheduler, mainScheduler, repository, cache);
  }
}
