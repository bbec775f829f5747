package jp.co.valvilio.InfoseekNews.domain.publisher;

import g.b.a.c.c_2;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.model.KanaEntry;

public interface ItemByIdLoader extends Disposer {

    /***
     *  キャッシュから、IDで一件をロードする
     */
    c_2 loadItem(int pubId, ItemByIdCallback callback);

    /**
     * A missing publisher and a store exception both end in onItemByIdError.
     */
    interface ItemByIdCallback {
        void onItemByIdError();
        void onLoaded(KanaEntry publisher);
    }
}
