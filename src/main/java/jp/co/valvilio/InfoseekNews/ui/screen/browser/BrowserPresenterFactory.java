package jp.co.valvilio.InfoseekNews.ui.screen.browser;

import h.a.a_2;

public final class BrowserPresenterFactory implements a_2 {
  /**
   * Returns a new presenter on every call; nothing is cached.
   */
  public static BrowserPresenter create() {
    return new BrowserPresenter();
  }
}
