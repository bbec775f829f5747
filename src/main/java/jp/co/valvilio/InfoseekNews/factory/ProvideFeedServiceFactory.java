package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.repository.ProviderRepository;
import jp.co.valvilio.InfoseekNews.repository.ProviderRepositoryImpl;

public final class ProvideFeedServiceFactory {
  public static ProviderRepository provideFeedService(NetworkModule instance,
      ProviderRepositoryImpl feedSource) {
    // The bind result is dropped; the given ProviderRepositoryImpl is returned as
    // ProviderRepository.
    instance.bindFeedService(feedSource);
    f.a.b.c(feedSource);
    return (ProviderRepository) feedSource;
  }
}
