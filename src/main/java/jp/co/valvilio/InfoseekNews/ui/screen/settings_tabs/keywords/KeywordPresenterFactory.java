/*
 * Creates KeywordPresenter instances as a javax.inject Provider. Each get call takes one value
 * from each of the three dependency providers and passes them to the package-private constructor.
 * The public static method lets code outside this package build a presenter from dependencies it
 * already has.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.keywords;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.domain.tab.StringListLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.TabSaver;

public final class KeywordPresenterFactory implements Provider<KeywordPresenter> {
  private final Provider<EventTracker> eventTrackerProvider;
  private final Provider<StringListLoader> keywordSourceProvider;
  private final Provider<TabSaver> keywordRemoverProvider;

  public KeywordPresenterFactory(Provider<EventTracker> eventTrackerProvider, Provider<StringListLoader> keywordSourceProvider, Provider<TabSaver> keywordRemoverProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
    this.keywordSourceProvider = keywordSourceProvider;
    this.keywordRemoverProvider = keywordRemoverProvider;
  }

  @Override
  public KeywordPresenter get() {
    // Whether these values are shared or new on each call is decided by the individual providers.
    // The presenter itself is always newly constructed.
    return proxyNewKeywordPresenter(eventTrackerProvider.get(), keywordSourceProvider.get(), keywordRemoverProvider.get());
  }

  /**
   * Builds a presenter directly from the given dependencies, without going through any provider.
   */
  public static KeywordPresenter proxyNewKeywordPresenter(EventTracker eventTracker,
      StringListLoader keywordSource, TabSaver keywordRemover) {
    return new KeywordPresenter(eventTracker, keywordSource, keywordRemover);
  }
}
