package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.tabsorder;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.domain.tab.TabLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.TabOrderSaver;

/**
 * Static creator for TabsPresenter, whose constructor is package-private and so callable only from
 * this package.
 */
public final class TabsPresenterFactory implements Provider<TabsPresenter> {
  private final Provider<EventTracker> settingsStoreProvider;
  private final Provider<TabLoader> tabsSourceProvider;
  private final Provider<TabOrderSaver> tabsSaverProvider;

  public TabsPresenterFactory(Provider<EventTracker> settingsStoreProvider, Provider<TabLoader> tabsSourceProvider, Provider<TabOrderSaver> tabsSaverProvider) {
    this.settingsStoreProvider = settingsStoreProvider;
    this.tabsSourceProvider = tabsSourceProvider;
    this.tabsSaverProvider = tabsSaverProvider;
  }

  @Override
  public TabsPresenter get() {
    return proxyNewTabsPresenter(settingsStoreProvider.get(), tabsSourceProvider.get(), tabsSaverProvider.get());
  }

  public static TabsPresenter proxyNewTabsPresenter(EventTracker settingsStore, TabLoader tabsSource,
      TabOrderSaver tabsSaver) {
    return new TabsPresenter(settingsStore, tabsSource, tabsSaver);
  }
}
