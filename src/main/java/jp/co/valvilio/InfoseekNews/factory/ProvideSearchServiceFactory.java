package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.repository.TopicRepository;
import jp.co.valvilio.InfoseekNews.repository.TopicRepositoryImpl;

public final class ProvideSearchServiceFactory {
  public static TopicRepository provideSearchService(NetworkModule instance,
      TopicRepositoryImpl searchSource) {
    // The bind result is dropped; the TopicRepositoryImpl passed in is returned as
    // TopicRepository.
    instance.bindSearchService(searchSource);
    f.a.b.c(searchSource);
    return (TopicRepository) searchSource;
  }
}
