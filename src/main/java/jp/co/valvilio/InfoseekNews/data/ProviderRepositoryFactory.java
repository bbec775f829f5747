/*
 * Supplies ProviderRepositoryImpl for injection: each get() call takes a fresh ArticleApi from the
 * wrapped provider and hands it to create(), so every call yields a new repository.
 */
package jp.co.valvilio.InfoseekNews.data;

import javax.inject.Provider;
import jp.co.valvilio.InfoseekNews.api.ArticleApi;

public final class ProviderRepositoryFactory implements Provider {
  private final Provider<ArticleApi> apiProvider;

  public ProviderRepositoryFactory(Provider<ArticleApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProviderRepositoryImpl get() {
    return create(apiProvider.get());
  }

  public static ProviderRepositoryImpl create(ArticleApi api) {
    return new ProviderRepositoryImpl(api);
  }
}
