package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.tabsorder;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.d.tab.TabLoader;
import jp.co.valvilio.InfoseekNews.d.tab.TabOrderSaver;

/**
 * Static creator for TabsPresenter, whose constructor is package-private and so callable only from
 * this package.
 */
public final class TabsPresenterFactory {
  public static TabsPresenter proxyNewTabsPresenter(EventTracker settingsStore, TabLoader tabsSource,
      TabOrderSaver tabsSaver) {
    return new TabsPresenter(settingsStore, tabsSource, tabsSaver);
  }
}
