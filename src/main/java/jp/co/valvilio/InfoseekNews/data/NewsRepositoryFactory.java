/*
 * Supplies NewsRepositoryImpl for injection: each get() call takes a fresh ArticleApi from the
 * wrapped provider and passes it to create(), so every call builds a new repository.
 */
package jp.co.valvilio.InfoseekNews.data;

import javax.inject.Provider;
import jp.co.valvilio.InfoseekNews.api.ArticleApi;

public final class NewsRepositoryFactory implements Provider {
  private final Provider<ArticleApi> apiProvider;

  public NewsRepositoryFactory(Provider<ArticleApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public NewsRepositoryImpl get() {
    return create(apiProvider.get());
  }

  public static NewsRepositoryImpl create(ArticleApi api) {
    return new NewsRepositoryImpl(api);
  }
}
