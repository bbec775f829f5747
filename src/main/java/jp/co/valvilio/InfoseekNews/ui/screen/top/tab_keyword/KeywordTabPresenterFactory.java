package jp.co.valvilio.InfoseekNews.ui.screen.top.tab_keyword;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.articles.ArticleListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipAdder;
import jp.co.valvilio.InfoseekNews.clips.ClipIdListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipSaver;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSlugLoader;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleTagLoader;
import jp.co.valvilio.InfoseekNews.domain.article.ItemLoader;
import jp.co.valvilio.InfoseekNews.domain.article.StringStore;
import jp.co.valvilio.InfoseekNews.m.DateUtil;

/**
 * Static factory that builds the presenter from the ten dependencies in constructor order and
 * keeps no state. The constructor is package-private, so code outside this package goes through
 * newInstance.
 */
public final class KeywordTabPresenterFactory {
  public static KeywordTabPresenter newInstance(DateUtil clock, EventTracker tracker, ArticleTagLoader keywordNews, ArticleSlugLoader newsRepo,
      ArticleListLoader channelRepo, ClipIdListLoader preferences, ClipSaver articleNavigator, ClipAdder router, ItemLoader remoteConfig,
      StringStore configCache) {
    return new KeywordTabPresenter(clock, tracker, keywordNews, newsRepo, channelRepo, preferences, articleNavigator, router, remoteConfig, configCache);
  }
}
