/*
 * Supplies the ArticleApi that NetworkModule.createNewsApi builds over the given OkHttpClient, and
 * rejects a null result.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.api.ArticleApi;

public final class ProvideNewsApiFactory {
  public static ArticleApi provideNewsApi(NetworkModule instance, okhttp3.OkHttpClient client) {
    ArticleApi newsApi = instance.createNewsApi(client);
    dagger.internal.Preconditions.checkNotNullFromProvides(newsApi);
    return newsApi;
  }

}
