package jp.co.valvilio.InfoseekNews.interactor.articles;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.repository.NewsRepository;

/**
 * Public static route to the package-private ArticleTagLoaderImpl constructor. The cache it takes
 * receives page-0 keyword results.
 */
public final class ArticleTagLoaderFactory implements a_2 {

  /** Proxies {@link ArticleTagLoaderImpl#ArticleTagLoaderImpl(SchedulerProvider, SchedulerProvider, NewsRepository, LatestArticleListCache)}. */
  public static ArticleTagLoaderImpl newArticleTagLoaderImpl(
      SchedulerProvider ioScheduler,
      SchedulerProvider mainScheduler,
      NewsRepository repository,
      LatestArticleListCache cache) {
    return new ArticleTagLoaderImpl(
        ioScheduler, mainScheduler, repository, cache);
  }
}
