package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.keywords;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.domain.tab.StringListLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.TabSaver;

/**
 * Static creator for KeywordPresenter, whose constructor is package-private and so callable only
 * from this package.
 */
public final class KeywordPresenterFactory implements Provider<KeywordPresenter> {
  private final Provider<EventTracker> settingsStoreProvider;
  private final Provider<StringListLoader> keywordSourceProvider;
  private final Provider<TabSaver> keywordSaverProvider;

  public KeywordPresenterFactory(Provider<EventTracker> settingsStoreProvider, Provider<StringListLoader> keywordSourceProvider, Provider<TabSaver> keywordSaverProvider) {
    this.settingsStoreProvider = settingsStoreProvider;
    this.keywordSourceProvider = keywordSourceProvider;
    this.keywordSaverProvider = keywordSaverProvider;
  }

  @Override
  public KeywordPresenter get() {
    return proxyNewKeywordPresenter(settingsStoreProvider.get(), keywordSourceProvider.get(), keywordSaverProvider.get());
  }

  public static KeywordPresenter proxyNewKeywordPresenter(EventTracker settingsStore,
      StringListLoader keywordSource, TabSaver keywordSaver) {
    return new KeywordPresenter(settingsStore, keywordSource, keywordSaver);
  }
}
