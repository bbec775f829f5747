package jp.co.valvilio.InfoseekNews.interactor.articles;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.repository.NewsRepository;

/**
 * Lets callers outside the package create ArticleSearcherImpl, whose constructor has no access
 * modifier and so is package-private.
 */
public final class ArticleSearcherFactory implements a_2 {

  /** Proxies {@link ArticleSearcherImpl#ArticleSearcherImpl(SchedulerProvider, SchedulerProvider, NewsRepository)}. */
  public static ArticleSearcherImpl newArticleSearcherImpl(
      SchedulerProvider ioScheduler,
      SchedulerProvider mainScheduler,
      NewsRepository repository) {
    return new ArticleSearcherImpl(ioScheduler, mainScheduler, repository);
  }
}
