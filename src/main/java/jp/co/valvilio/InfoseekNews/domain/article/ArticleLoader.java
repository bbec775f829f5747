package jp.co.valvilio.InfoseekNews.domain.article;

import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.entity.ArticleLinkList;

/**
 * Loads a related-article list for an article id. The result is delivered through a callback, not
 * returned.
 */
public interface ArticleLoader extends Disposer {

    interface ArticleLoadCallback {
        void onSuccess(ArticleLinkList item);
        void onError();
    }

    /**
     * Exactly one callback method runs per load unless the returned handle is disposed first.
     * maxAgeSeconds sets how old a cached copy may be.
     */
    Disposable load(String articleId, int size, int maxAgeSeconds, ArticleLoadCallback results);

}
