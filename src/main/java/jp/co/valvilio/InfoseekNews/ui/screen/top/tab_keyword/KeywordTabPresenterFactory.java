package jp.co.valvilio.InfoseekNews.ui.screen.top.tab_keyword;

import h.a.a_2;
import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.data.articles.ArticleListLoader;
import jp.co.valvilio.InfoseekNews.data.clips.ClipAdder;
import jp.co.valvilio.InfoseekNews.data.clips.ClipIdListLoader;
import jp.co.valvilio.InfoseekNews.data.clips.ClipSaver;
import jp.co.valvilio.InfoseekNews.data.news.ArticleSlugLoader;
import jp.co.valvilio.InfoseekNews.data.news.ArticleTagLoader;
import jp.co.valvilio.InfoseekNews.data.notice.ItemLoader;
import jp.co.valvilio.InfoseekNews.data.notice.StringStore;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Static factory that builds the presenter from the ten dependencies in constructor order and
 * keeps no state. The constructor is package-private, so code outside this package goes through
 * newInstance.
 */
public final class KeywordTabPresenterFactory implements a_2 {
  public static KeywordTabPresenter newInstance(DateUtil clock, EventTracker tracker, ArticleTagLoader keywordNews, ArticleSlugLoader newsRepo,
      ArticleListLoader channelRepo, ClipIdListLoader preferences, ClipSaver articleNavigator, ClipAdder router, ItemLoader remoteConfig,
      StringStore configCache) {
    return new KeywordTabPresenter(clock, tracker, keywordNews, newsRepo, channelRepo, preferences, articleNavigator, router, remoteConfig, configCache);
  }
}
