/*
 * Provider that builds a new ArticlePhotoPresenter on each get, pulling an EventTracker from the
 * wrapped provider every time; create lets callers build one from a tracker directly.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.articlephoto;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;

public final class ArticlePhotoPresenterFactory implements Provider<ArticlePhotoPresenter> {
  private final Provider<EventTracker> eventTrackerProvider;

  public ArticlePhotoPresenterFactory(Provider<EventTracker> eventTrackerProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public ArticlePhotoPresenter get() {
    return create(eventTrackerProvider.get());
  }

  public static ArticlePhotoPresenter create(EventTracker eventTracker) {
    return new ArticlePhotoPresenter(eventTracker);
  }
}
