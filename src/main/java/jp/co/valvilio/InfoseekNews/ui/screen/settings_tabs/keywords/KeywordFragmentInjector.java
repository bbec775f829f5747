/*
 * Hands a presenter to a KeywordsFragment by setting its package-private field directly.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.keywords;

public final class KeywordFragmentInjector {
  public static void inject(KeywordsFragment fragment, KeywordPresenter presenter) {
    fragment.keywordPresenter = presenter;
  }
}
