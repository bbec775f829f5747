/*
 * Supplies the TopicRepository. NetworkModule.bindSearchService returns the TopicRepositoryImpl as
 * is, and the implementation is null-checked and returned directly.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.data.TopicRepository;
import jp.co.valvilio.InfoseekNews.data.TopicRepositoryImpl;

public final class ProvideSearchServiceFactory {
  public static TopicRepository provideSearchService(NetworkModule instance,
      TopicRepositoryImpl searchSource) {
    instance.bindSearchService(searchSource);
    dagger.internal.Preconditions.checkNotNullFromProvides(searchSource);
    return searchSource;
  }
}
