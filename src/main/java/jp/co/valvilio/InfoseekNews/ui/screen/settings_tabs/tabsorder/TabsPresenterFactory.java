/*
 * Creates TabsPresenter instances as a javax.inject Provider. Each get call takes one value from
 * each of the three dependency providers and passes them to the package-private constructor. The
 * public static method lets code outside the package build a presenter from dependencies it
 * already has.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.tabsorder;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.domain.tab.TabLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.TabOrderSaver;

public final class TabsPresenterFactory implements Provider<TabsPresenter> {
  private final Provider<EventTracker> eventTrackerProvider;
  private final Provider<TabLoader> tabsSourceProvider;
  private final Provider<TabOrderSaver> tabsSaverProvider;

  public TabsPresenterFactory(Provider<EventTracker> eventTrackerProvider, Provider<TabLoader> tabsSourceProvider, Provider<TabOrderSaver> tabsSaverProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
    this.tabsSourceProvider = tabsSourceProvider;
    this.tabsSaverProvider = tabsSaverProvider;
  }

  @Override
  public TabsPresenter get() {
    // Whether these values are shared or new on each call is decided by the individual providers;
    // the presenter is always newly constructed.
    return proxyNewTabsPresenter(eventTrackerProvider.get(), tabsSourceProvider.get(), tabsSaverProvider.get());
  }

  public static TabsPresenter proxyNewTabsPresenter(EventTracker eventTracker, TabLoader tabsSource,
      TabOrderSaver tabsSaver) {
    return new TabsPresenter(eventTracker, tabsSource, tabsSaver);
  }
}
