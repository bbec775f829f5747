package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.repository.api.ArticleApi;

public final class ProvideNewsApiFactory {
  public static ArticleApi provideNewsApi(NetworkModule instance, j.d0 client) {
    // Each call creates a new ArticleApi through the module; nothing is cached.
    ArticleApi newsApi = instance.createNewsApi(client);
    f.a.b.c(newsApi);
    return (ArticleApi) newsApi;
  }

}
