/*
 * Defines how to read a stored article list for a list of publisher ids, reporting the list or a
 * failure through Callback.
 */
package jp.co.valvilio.InfoseekNews.interactor.articles;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.entity.CategoryQueryList;

public interface SingleArticleLoader extends Disposer {

    Disposable loadByPublishers(List<Integer> publisherIds, Callback callback);

    interface Callback {
        void onLoaded(CategoryQueryList articles);

        void onError();
    }

}
