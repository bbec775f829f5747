/*
 * Supplies the SectionRepository as the given SectionRepositoryImpl, after
 * NetworkModule.bindPublisherService, whose unchanged return value is ignored, and a null check
 * that throws on null.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.data.SectionRepository;
import jp.co.valvilio.InfoseekNews.data.SectionRepositoryImpl;

public final class ProvideSearchApiFactory {
  public static SectionRepository provideSearchApi(NetworkModule instance,
      SectionRepositoryImpl publisherSource) {
    instance.bindPublisherService(publisherSource);
    dagger.internal.Preconditions.checkNotNullFromProvides(publisherSource);
    return publisherSource;
  }
}
