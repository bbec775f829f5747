/*
 * Defines how to read an article list for a keyword string, answering through Callback with the
 * list or a failure.
 */
package jp.co.valvilio.InfoseekNews.interactor.articles;

import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.entity.CategoryQueryList;

public interface ArticleSlugLoader extends Disposer {

    /**
     * The keywords string is split before the cache lookup.
     */
    Disposable loadByKeywords(String keywords, Callback callback);

    interface Callback {
        void onLoaded(CategoryQueryList articles);

        void onError();
    }

}
