/*
 * Supplies ArticleSearcherImpl through javax.inject.Provider. On every get() it asks the injected
 * providers for an io scheduler, a main scheduler and a NewsRepository, then passes them to
 * newArticleSearcherImpl. That public static method reaches the package-private constructor from
 * outside the package.
 */
package jp.co.valvilio.InfoseekNews.interactor.articles;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.data.NewsRepository;

/**
 * Because get() returns ArticleSearcherImpl, callers holding this factory get the concrete type
 * despite the raw Provider.
 */
public final class ArticleSearcherFactory implements Provider {
  private final Provider<SchedulerProvider> ioSchedulerProvider;
  private final Provider<SchedulerProvider> mainSchedulerProvider;
  private final Provider<NewsRepository> repositoryProvider;

  public ArticleSearcherFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<NewsRepository> repositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ArticleSearcherImpl get() {
    return newArticleSearcherImpl(ioSchedulerProvider.get(), mainSchedulerProvider.get(), repositoryProvider.get());
  }

  /** Proxies {@link ArticleSearcherImpl#ArticleSearcherImpl(SchedulerProvider, SchedulerProvider, NewsRepository)}. */
  public static ArticleSearcherImpl newArticleSearcherImpl(
      SchedulerProvider ioScheduler,
      SchedulerProvider mainScheduler,
      NewsRepository repository) {
    return new ArticleSearcherImpl(ioScheduler, mainScheduler, repository);
  }
}
