/*
 * Assigns the given presenter to the fragment's presenter field.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top.tab_keyword;

public final class KeywordTabInjector {
  public static void inject(KeywordFragment fragment, KeywordTabPresenter presenter) {
    fragment.presenter = presenter;
  }
}
