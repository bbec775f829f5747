package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;

import jp.co.valvilio.InfoseekNews.util.ClipboardHelper;

class ImageModule {
  /**
   * Creates a new instance of {@link ClipboardHelper}.
   */
  ClipboardHelper createCache(Application app) {
    // Despite the method name, this builds a ClipboardHelper, and a new one on each call.
    return new ClipboardHelper(app);
  }
}
