/*
 * Provider with no dependencies; each get returns a new BrowserPresenter through create.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.browser;

import javax.inject.Provider;

public final class BrowserPresenterFactory implements Provider<BrowserPresenter> {
  public static BrowserPresenter create() {
    return new BrowserPresenter();
  }

  @Override
  public BrowserPresenter get() {
    return create();
  }
}
