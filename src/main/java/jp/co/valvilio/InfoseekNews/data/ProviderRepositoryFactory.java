package jp.co.valvilio.InfoseekNews.data;

import h.a.a_2;
import jp.co.valvilio.InfoseekNews.data.api.ArticleApi;

public final class ProviderRepositoryFactory implements a_2 {
  /**
   * The constructor is package-private, so code outside this package creates instances here.
   */
  public static ProviderRepositoryImpl create(ArticleApi api) {
    return new ProviderRepositoryImpl(api);
  }
}
