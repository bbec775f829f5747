package jp.co.valvilio.InfoseekNews.ui.screen.articlephoto;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;

public final class ArticlePhotoPresenterFactory implements Provider<ArticlePhotoPresenter> {
  private final Provider<EventTracker> repositoryProvider;

  public ArticlePhotoPresenterFactory(Provider<EventTracker> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ArticlePhotoPresenter get() {
    return create(repositoryProvider.get());
  }

  /**
   * Returns a new presenter on every call; nothing is cached.
   */
  public static ArticlePhotoPresenter create(EventTracker repository) {
    return new ArticlePhotoPresenter(repository);
  }
}
