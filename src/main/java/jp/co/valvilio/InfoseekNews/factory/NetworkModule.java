package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.data.NewsRepository;
import jp.co.valvilio.InfoseekNews.data.NewsRepositoryImpl;
import jp.co.valvilio.InfoseekNews.data.ProviderRepository;
import jp.co.valvilio.InfoseekNews.data.ProviderRepositoryImpl;
import jp.co.valvilio.InfoseekNews.data.SectionRepository;
import jp.co.valvilio.InfoseekNews.data.SectionRepositoryImpl;
import jp.co.valvilio.InfoseekNews.data.TopicRepository;
import jp.co.valvilio.InfoseekNews.data.TopicRepositoryImpl;
import jp.co.valvilio.InfoseekNews.api.ArticleApi;

/**
 * Each method here either builds a new object on every call or returns its argument unchanged;
 * none keeps state.
 */
class NetworkModule {

  /**
   * Creates the {@link ArticleApi} client on a copy of the given HTTP client
   * with redirects turned off.
   */
  ArticleApi createNewsApi(okhttp3.OkHttpClient client) {

    okhttp3.OkHttpClient.Builder clientBuilder = client.newBuilder();
    clientBuilder.followRedirects(false);
    okhttp3.OkHttpClient httpClient = clientBuilder.build();

    retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder();
    builder.baseUrl(System.getProperty("newsreader.api.base", "https://api.news.example/app/news/v1/"));
    builder.client(httpClient);
    builder.addConverterFactory(retrofit2.converter.jackson.JacksonConverterFactory.create());

    // Every call creates a new API client, so callers that want one shared client must keep the
    // result.
    return builder.build().create(ArticleApi.class);
  }

  /**
   * Binds the implementation of {@link NewsRepository}
   */
  NewsRepository bindNewsSource(NewsRepositoryImpl newsSource) {
    // The argument is returned as is, so asking for NewsRepository yields the NewsRepositoryImpl
    // given here.
    return newsSource;
  }

  /**
   * Binds the implementation of {@link ProviderRepository}
   */
  ProviderRepository bindFeedService(ProviderRepositoryImpl feedSource) {
    return feedSource;
  }

  /**
   * Binds the implementation of {@link TopicRepository}
   */
  TopicRepository bindSearchService(TopicRepositoryImpl searchSource) {
    return searchSource;
  }

  /**
   * Binds the implementation of {@link SectionRepository}
   */
  SectionRepository bindPublisherService(SectionRepositoryImpl publisherSource) {
    return publisherSource;
  }

}
