package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.repository.NewsRepository;
import jp.co.valvilio.InfoseekNews.repository.NewsRepositoryImpl;
import jp.co.valvilio.InfoseekNews.repository.ProviderRepository;
import jp.co.valvilio.InfoseekNews.repository.ProviderRepositoryImpl;
import jp.co.valvilio.InfoseekNews.repository.SectionRepository;
import jp.co.valvilio.InfoseekNews.repository.SectionRepositoryImpl;
import jp.co.valvilio.InfoseekNews.repository.TopicRepository;
import jp.co.valvilio.InfoseekNews.repository.TopicRepositoryImpl;
import jp.co.valvilio.InfoseekNews.repository.api.ArticleApi;

/**
 * Each method here either builds a new object on every call or returns its argument unchanged;
 * none keeps state.
 */
class NetworkModule {

  /**
   * Creates the {@link ArticleApi} client on a copy of the given HTTP client
   * with redirects turned off.
   */
  ArticleApi createNewsApi(j.d0 client) {

    j.d0.a_2 clientBuilder = client.D();
    clientBuilder.f(false);
    j.d0 httpClient = clientBuilder.b();

    retrofit2.t.b builder = new retrofit2.t.b();
    builder.b(System.getProperty("newsreader.api.base", "https://api.news.example/app/news/v1/"));
    builder.f(httpClient);
    builder.a(retrofit2.y.a.a_2.f());

    // Every call creates a new API client, so callers that want one shared client must keep the
    // result.
    return builder.d().b(ArticleApi.class);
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
