/*
 * Supplies ArticleBatchLoaderImpl through javax.inject.Provider. get() asks the four injected
 * providers for an io scheduler, a main scheduler, a NewsRepository and a LatestArticleListCache,
 * then hands them to newArticleBatchLoaderImpl. That public static method lets code outside the
 * package call the package-private constructor.
 */
package jp.co.valvilio.InfoseekNews.interactor.articles;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.data.NewsRepository;

/**
 * The class implements the raw Provider type, but get() declares the narrower return type
 * ArticleBatchLoaderImpl. Code that holds this class directly therefore gets the concrete type
 * without a cast.
 */
public final class ArticleBatchLoaderFactory implements Provider {
  private final Provider<SchedulerProvider> ioSchedulerProvider;
  private final Provider<SchedulerProvider> mainSchedulerProvider;
  private final Provider<NewsRepository> repositoryProvider;
  private final Provider<LatestArticleListCache> cacheProvider;

  public ArticleBatchLoaderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<NewsRepository> repositoryProvider, Provider<LatestArticleListCache> cacheProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.repositoryProvider = repositoryProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ArticleBatchLoaderImpl get() {
    // Argument order must match the constructor: io scheduler, main scheduler, repository, cache.
    return newArticleBatchLoaderImpl(ioSchedulerProvider.get(), mainSchedulerProvider.get(), repositoryProvider.get(), cacheProvider.get());
  }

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
