/*
 * Hands a presenter to a TabsFragment by setting its package-private field directly.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.tabsorder;

public final class TabsFragmentInjector {
  public static void inject(TabsFragment fragment, TabsPresenter presenter) {
    fragment.tabsPresenter = presenter;
  }
}
