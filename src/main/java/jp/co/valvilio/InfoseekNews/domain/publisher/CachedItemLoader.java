/*
 * Loads a publisher list from cache, refetching it when it is too old, and reports the list or a
 * bare error through a callback.
 */
package jp.co.valvilio.InfoseekNews.domain.publisher;

import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.entity.KanaEntryList;

public interface CachedItemLoader extends Disposer {

    /***
     *  キャッシュからリストを取得する（古ければ再取得する）
     */
    Disposable loadCachedItem(int maxAge, CachedItemCallback callback);

    interface CachedItemCallback {
        void onLoaded(KanaEntryList list);
        void onError();
    }
}
