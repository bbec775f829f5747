package jp.co.valvilio.InfoseekNews.ui.screen.keywordsearch;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleTagLoader;
import jp.co.valvilio.InfoseekNews.d.tab.ItemRemover;
import jp.co.valvilio.InfoseekNews.d.tab.StringListLoader;
import jp.co.valvilio.InfoseekNews.d.tab.TabSaver;

/**
 * Public static entry point for the package-private presenter constructor. It passes the five
 * dependencies in constructor order.
 */
public final class KeywordSearchPresenterFactory {
  public static KeywordSearchPresenter create(EventTracker keywordHistory,
      StringListLoader sessionManager, ItemRemover keywordStore, TabSaver keywordRemover,
      ArticleTagLoader searchRepository) {
    return new KeywordSearchPresenter(keywordHistory, sessionManager, keywordStore, keywordRemover,
        searchRepository);
  }
}
