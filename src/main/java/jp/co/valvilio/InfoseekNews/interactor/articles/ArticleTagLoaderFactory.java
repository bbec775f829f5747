/*
 * Supplies ArticleTagLoaderImpl through javax.inject.Provider. On each get() it asks the four
 * injected providers for an io scheduler, a main scheduler, a NewsRepository and a
 * LatestArticleListCache. It then hands them to newArticleTagLoaderImpl, the public static way to
 * reach the package-private constructor.
 */
package jp.co.valvilio.InfoseekNews.interactor.articles;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.data.NewsRepository;

/**
 * get() declares ArticleTagLoaderImpl as its return type, so holders of this factory avoid casting
 * the raw Provider result.
 */
public final class ArticleTagLoaderFactory implements Provider {
  private final Provider<SchedulerProvider> ioSchedulerProvider;
  private final Provider<SchedulerProvider> mainSchedulerProvider;
  private final Provider<NewsRepository> repositoryProvider;
  private final Provider<LatestArticleListCache> cacheProvider;

  public ArticleTagLoaderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<NewsRepository> repositoryProvider, Provider<LatestArticleListCache> cacheProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.repositoryProvider = repositoryProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ArticleTagLoaderImpl get() {
    // Argument order follows the constructor: io scheduler, main scheduler, repository, cache.
    return newArticleTagLoaderImpl(ioSchedulerProvider.get(), mainSchedulerProvider.get(), repositoryProvider.get(), cacheProvider.get());
  }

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
