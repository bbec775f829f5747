package jp.co.valvilio.InfoseekNews.ui.screen.articlephoto;

import h.a.a_2;
import jp.co.valvilio.InfoseekNews.analytics.EventTracker;

public final class ArticlePhotoPresenterFactory implements a_2 {
  /**
   * Returns a new presenter on every call; nothing is cached.
   */
  public static ArticlePhotoPresenter create(EventTracker repository) {
    return new ArticlePhotoPresenter(repository);
  }
}
