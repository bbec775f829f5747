/*
 * Assigns the presenter straight into the activity's presenter field.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top;

public final class TopPresenterInjector {
  public static void inject(TopActivity instance, TopPresenter presenter) {
    instance.presenter = presenter;
  }
}
