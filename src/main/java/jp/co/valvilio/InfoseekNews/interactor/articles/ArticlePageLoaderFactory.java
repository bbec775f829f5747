/*
 * Supplies ArticlePageLoaderImpl through javax.inject.Provider. get() collects an io scheduler, a
 * main scheduler and a NewsRepository from the injected providers on every call. It passes them to
 * newArticlePageLoaderImpl, the public static path to the package-private constructor.
 */
package jp.co.valvilio.InfoseekNews.interactor.articles;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.data.NewsRepository;

/**
 * get() narrows the raw Provider's return type to ArticlePageLoaderImpl, so direct holders of this
 * factory need no cast.
 */
public final class ArticlePageLoaderFactory implements Provider {
  private final Provider<SchedulerProvider> ioSchedulerProvider;
  private final Provider<SchedulerProvider> mainSchedulerProvider;
  private final Provider<NewsRepository> repositoryProvider;

  public ArticlePageLoaderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<NewsRepository> repositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ArticlePageLoaderImpl get() {
    return newArticlePageLoaderImpl(ioSchedulerProvider.get(), mainSchedulerProvider.get(), repositoryProvider.get());
  }

  /** Proxies {@link ArticlePageLoaderImpl#ArticlePageLoaderImpl(SchedulerProvider, SchedulerProvider, NewsRepository)}. */
  public static ArticlePageLoaderImpl newArticlePageLoaderImpl(
      SchedulerProvider ioScheduler,
      SchedulerProvider mainScheduler,
      NewsRepository repository) {
    return new ArticlePageLoaderImpl(ioScheduler, mainScheduler, repository);
  }
}
