package jp.co.valvilio.InfoseekNews.data;

import h.a.a_2;
import jp.co.valvilio.InfoseekNews.data.api.ArticleApi;

public final class TopicRepositoryFactory implements a_2 {
  /**
   * The constructor is package-private, so code outside this package creates instances here.
   */
  public static TopicRepositoryImpl create(ArticleApi api) {
    return new TopicRepositoryImpl(api);
  }
}
