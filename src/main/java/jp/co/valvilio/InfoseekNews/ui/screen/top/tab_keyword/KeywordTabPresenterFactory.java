package jp.co.valvilio.InfoseekNews.ui.screen.top.tab_keyword;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.articles.ArticleListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipAdder;
import jp.co.valvilio.InfoseekNews.clips.ClipIdListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipSaver;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSlugLoader;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleTagLoader;
import jp.co.valvilio.InfoseekNews.domain.article.ItemLoader;
import jp.co.valvilio.InfoseekNews.domain.article.StringStore;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Static factory that builds the presenter from the ten dependencies in constructor order and
 * keeps no state. The constructor is package-private, so code outside this package goes through
 * newInstance.
 */
public final class KeywordTabPresenterFactory implements Provider<KeywordTabPresenter> {
  private final Provider<DateUtil> clockProvider;
  private final Provider<EventTracker> trackerProvider;
  private final Provider<ArticleTagLoader> keywordNewsProvider;
  private final Provider<ArticleSlugLoader> newsRepoProvider;
  private final Provider<ArticleListLoader> channelRepoProvider;
  private final Provider<ClipIdListLoader> preferencesProvider;
  private final Provider<ClipSaver> articleNavigatorProvider;
  private final Provider<ClipAdder> routerProvider;
  private final Provider<ItemLoader> remoteConfigProvider;
  private final Provider<StringStore> configCacheProvider;

  public KeywordTabPresenterFactory(Provider<DateUtil> clockProvider, Provider<EventTracker> trackerProvider, Provider<ArticleTagLoader> keywordNewsProvider, Provider<ArticleSlugLoader> newsRepoProvider, Provider<ArticleListLoader> channelRepoProvider, Provider<ClipIdListLoader> preferencesProvider, Provider<ClipSaver> articleNavigatorProvider, Provider<ClipAdder> routerProvider, Provider<ItemLoader> remoteConfigProvider, Provider<StringStore> configCacheProvider) {
    this.clockProvider = clockProvider;
    this.trackerProvider = trackerProvider;
    this.keywordNewsProvider = keywordNewsProvider;
    this.newsRepoProvider = newsRepoProvider;
    this.channelRepoProvider = channelRepoProvider;
    this.preferencesProvider = preferencesProvider;
    this.articleNavigatorProvider = articleNavigatorProvider;
    this.routerProvider = routerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.configCacheProvider = configCacheProvider;
  }

  @Override
  public KeywordTabPresenter get() {
    return newInstance(clockProvider.get(), trackerProvider.get(), keywordNewsProvider.get(), newsRepoProvider.get(), channelRepoProvider.get(), preferencesProvider.get(), articleNavigatorProvider.get(), routerProvider.get(), remoteConfigProvider.get(), configCacheProvider.get());
  }

  public static KeywordTabPresenter newInstance(DateUtil clock, EventTracker tracker, ArticleTagLoader keywordNews, ArticleSlugLoader newsRepo,
      ArticleListLoader channelRepo, ClipIdListLoader preferences, ClipSaver articleNavigator, ClipAdder router, ItemLoader remoteConfig,
      StringStore configCache) {
    return new KeywordTabPresenter(clock, tracker, keywordNews, newsRepo, channelRepo, preferences, articleNavigator, router, remoteConfig, configCache);
  }
}
