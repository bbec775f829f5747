/*
 * Assigns the given presenter to the activity's package-visible presenter field.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.browser;

public final class BrowserPresenterInjector {
  public static void injectPresenter(BrowserActivity instance, BrowserPresenter presenter) {
    instance.presenter = presenter;
  }
}
