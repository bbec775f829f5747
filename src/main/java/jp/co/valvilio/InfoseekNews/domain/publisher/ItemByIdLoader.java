/*
 * Looks up one publisher entry by its id in the local cache and reports it, or a bare error,
 * through a callback.
 */
package jp.co.valvilio.InfoseekNews.domain.publisher;

import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.entity.KanaEntry;

public interface ItemByIdLoader extends Disposer {

    /***
     *  キャッシュから、IDで一件をロードする
     */
    Disposable loadItem(int pubId, ItemByIdCallback callback);

    interface ItemByIdCallback {
        void onItemByIdError();
        void onLoaded(KanaEntry publisher);
    }
}
