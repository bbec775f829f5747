/*
 * Holds the article id and genre for analytics, and turns close-button and swipe events into a
 * close call on the view.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.articlephoto;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.ui.ViewHolder;

public class ArticlePhotoPresenter extends ViewHolder<ArticlePhotoPresenter.ArticlePhotoView> {
    private final EventTracker eventTracker;
    private String articleId;
    private String articleGenre;

    ArticlePhotoPresenter(EventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }

    void onCloseClick() {
        view.close();
    }

    void onSwipeRight() {
        view.close();
    }

    public void trackArticleView() {
        // Sends whatever setArticle stored; both values are null if it has not been called yet.
        eventTracker.trackPhotoScreenView(articleId, articleGenre);
    }

    void setArticle(String articleId, String articleGenre) {
        this.articleId = articleId;
        this.articleGenre = articleGenre;
    }

    public interface ArticlePhotoView {
        void close();
    }
}
