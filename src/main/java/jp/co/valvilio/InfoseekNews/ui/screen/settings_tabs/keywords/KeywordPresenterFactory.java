package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.keywords;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.d.tab.StringListLoader;
import jp.co.valvilio.InfoseekNews.d.tab.TabSaver;

/**
 * Static creator for KeywordPresenter, whose constructor is package-private and so callable only
 * from this package.
 */
public final class KeywordPresenterFactory {
  public static KeywordPresenter proxyNewKeywordPresenter(EventTracker settingsStore,
      StringListLoader keywordSource, TabSaver keywordSaver) {
    return new KeywordPresenter(settingsStore, keywordSource, keywordSaver);
  }
}
