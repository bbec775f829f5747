package jp.co.valvilio.InfoseekNews.ui.screen.keywordsearch;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleTagLoader;
import jp.co.valvilio.InfoseekNews.interactor.tab.ItemRemover;
import jp.co.valvilio.InfoseekNews.interactor.tab.StringListLoader;
import jp.co.valvilio.InfoseekNews.interactor.tab.TabSaver;

/**
 * Public static entry point for the package-private presenter constructor. It passes the five
 * dependencies in constructor order.
 */
public final class KeywordSearchPresenterFactory implements a_2 {
  public static KeywordSearchPresenter create(EventTracker keywordHistory,
      StringListLoader sessionManager, ItemRemover keywordStore, TabSaver keywordRemover,
      ArticleTagLoader searchRepository) {
    return new KeywordSearchPresenter(keywordHistory, sessionManager, keywordStore, keywordRemover,
        searchRepository);
  }
}
