package jp.co.valvilio.InfoseekNews.domain.item;

import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.entity.CategoryFilterList;

public interface StringItemLoader extends Disposer {

    interface StringItemCallback {
        void onSuccess(CategoryFilterList item);
        void onLoadFailed();
    }

    /**
     * Delivers the cached entry for genre through results. Dispose the returned handle to stop
     * delivery.
     */
    Disposable load(String genre, StringItemCallback results);

}
