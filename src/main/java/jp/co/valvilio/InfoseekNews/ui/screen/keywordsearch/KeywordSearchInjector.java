package jp.co.valvilio.InfoseekNews.ui.screen.keywordsearch;

/**
 * Injects a {@link KeywordSearchPresenter} into a {@link KeywordSearchActivity} instance.
 */
public final class KeywordSearchInjector {
  /**
   * Writes the package-private field directly. This must run before KeywordSearchActivity.onCreate
   * uses presenter.
   */
  public static void injectPresenter(KeywordSearchActivity instance, KeywordSearchPresenter presenter) {
    instance.presenter = presenter;
  }
}
