package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;

import jp.co.valvilio.InfoseekNews.util.ClipboardHelper;

class ImageModule {
  /**
   * Creates a new instance of {@link ClipboardHelper}.
   */
  ClipboardHelper createClipboardHelper(Application app) {
    // A new ClipboardHelper is built on each call.
    return new ClipboardHelper(app);
  }
}
