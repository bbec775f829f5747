/*
 * Reads the list of favorite ids from local storage and reports it, or an error, through a
 * callback.
 */
package jp.co.valvilio.InfoseekNews.domain.publisher;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.Disposer;

public interface IdListLoader extends Disposer {

    /***
     *  ローカルキャッシュからIDのリストを取得する
     */
    Disposable loadIds(IdListCallback callback);


    interface IdListCallback {
        void onIdListError();
        void onLoaded(List<Integer> ids);
    }
}
