package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.repository.NewsRepository;
import jp.co.valvilio.InfoseekNews.repository.NewsRepositoryImpl;

public final class ProvideApiFactory {
  public static NewsRepository provideNewsApi(NetworkModule instance,
      NewsRepositoryImpl newsSource) {
    // The bind result is not used; the given NewsRepositoryImpl itself is returned.
    instance.bindNewsSource(newsSource);
    f.a.b.c(newsSource);
    return (NewsRepository) newsSource;
  }
}
