/*
 * Supplies SectionRepositoryImpl for injection: each get() call takes a fresh ArticleApi from the
 * wrapped provider and hands it to create(), so every call yields a new repository.
 */
package jp.co.valvilio.InfoseekNews.data;

import javax.inject.Provider;
import jp.co.valvilio.InfoseekNews.api.ArticleApi;

public final class SectionRepositoryFactory implements Provider {
  private final Provider<ArticleApi> apiProvider;

  public SectionRepositoryFactory(Provider<ArticleApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SectionRepositoryImpl get() {
    return create(apiProvider.get());
  }

  public static SectionRepositoryImpl create(ArticleApi api) {
    return new SectionRepositoryImpl(api);
  }
}
