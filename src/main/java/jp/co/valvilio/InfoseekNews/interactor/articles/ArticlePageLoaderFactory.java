package jp.co.valvilio.InfoseekNews.interactor.articles;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.repository.NewsRepository;

/**
 * Public entry for building ArticlePageLoaderImpl from other packages, since its constructor is
 * package-private.
 */
public final class ArticlePageLoaderFactory implements a_2 {

  /** Proxies {@link ArticlePageLoaderImpl#ArticlePageLoaderImpl(SchedulerProvider, SchedulerProvider, NewsRepository)}. */
  public static ArticlePageLoaderImpl newArticlePageLoaderImpl(
      SchedulerProvider ioScheduler,
      SchedulerProvider mainScheduler,
      NewsRepository repository) {
    return new ArticlePageLoaderImpl(ioScheduler, mainScheduler, repository);
  }
}
