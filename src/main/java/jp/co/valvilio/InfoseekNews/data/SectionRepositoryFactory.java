package jp.co.valvilio.InfoseekNews.data;

import h.a.a_2;
import jp.co.valvilio.InfoseekNews.data.api.ArticleApi;

public final class SectionRepositoryFactory implements a_2 {
  /**
   * The constructor is package-private, so code outside this package creates instances here.
   */
  public static SectionRepositoryImpl create(ArticleApi api) {
    return new SectionRepositoryImpl(api);
  }
}
