/*
 * Supplies the ProviderRepository. NetworkModule.bindFeedService returns the
 * ProviderRepositoryImpl unchanged, that result is discarded, and the implementation is
 * null-checked and returned as is.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.data.ProviderRepository;
import jp.co.valvilio.InfoseekNews.data.ProviderRepositoryImpl;

public final class ProvideFeedServiceFactory {
  public static ProviderRepository provideFeedService(NetworkModule instance,
      ProviderRepositoryImpl feedSource) {
    instance.bindFeedService(feedSource);
    dagger.internal.Preconditions.checkNotNullFromProvides(feedSource);
    return feedSource;
  }
}
