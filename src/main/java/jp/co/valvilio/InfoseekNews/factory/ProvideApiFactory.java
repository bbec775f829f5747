/*
 * Supplies the NewsRepository by passing the NewsRepositoryImpl through
 * NetworkModule.bindNewsSource, ignoring that call's result, then null-checking the implementation
 * and returning that same object.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.data.NewsRepository;
import jp.co.valvilio.InfoseekNews.data.NewsRepositoryImpl;

public final class ProvideApiFactory {
  public static NewsRepository provideNewsRepository(NetworkModule instance,
      NewsRepositoryImpl newsSource) {
    instance.bindNewsSource(newsSource);
    dagger.internal.Preconditions.checkNotNullFromProvides(newsSource);
    return newsSource;
  }
}
