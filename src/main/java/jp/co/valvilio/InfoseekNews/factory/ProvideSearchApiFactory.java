package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.repository.SectionRepository;
import jp.co.valvilio.InfoseekNews.repository.SectionRepositoryImpl;

public final class ProvideSearchApiFactory {
  public static SectionRepository provideSearchApi(NetworkModule instance,
      SectionRepositoryImpl publisherSource) {
    // The bind result is dropped; the SectionRepositoryImpl passed in is returned as
    // SectionRepository.
    instance.bindPublisherService(publisherSource);
    f.a.b.c(publisherSource);
    return (SectionRepository) publisherSource;
  }
}
