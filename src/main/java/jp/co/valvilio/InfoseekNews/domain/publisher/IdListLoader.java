package jp.co.valvilio.InfoseekNews.domain.publisher;

import g.b.a.c.c_2;

import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.Disposer;

public interface IdListLoader extends Disposer {

    /***
     *  ローカルキャッシュからIDのリストを取得する
     */
    c_2 loadIds(IdListCallback callback);


    /**
     * A null list from the store reaches onIdListError, while an empty list reaches onLoaded.
     */
    interface IdListCallback {
        void onIdListError();
        void onLoaded(List<Integer> ids);
    }
}
