package jp.co.valvilio.InfoseekNews.domain.publisher;

import g.b.a.c.c_2;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.model.KanaEntryList;

public interface CachedItemLoader extends Disposer {

    /***
     *  キャッシュからリストを取得する（古ければ再取得する）
     */
    c_2 loadCachedItem(int maxAge, CachedItemCallback callback);

    /**
     * onError covers a missing list and any exception while loading or refreshing.
     */
    interface CachedItemCallback {
        void onLoaded(KanaEntryList list);
        void onError();
    }
}
