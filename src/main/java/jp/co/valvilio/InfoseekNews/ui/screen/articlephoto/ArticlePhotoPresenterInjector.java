/*
 * Assigns the given presenter to the activity's package-visible presenter field.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.articlephoto;

public final class ArticlePhotoPresenterInjector {
  public static void injectPresenter(ArticlePhotoActivity instance, ArticlePhotoPresenter presenter) {
    instance.presenter = presenter;
  }
}
