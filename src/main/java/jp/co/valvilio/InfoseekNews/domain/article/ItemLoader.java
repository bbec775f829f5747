package jp.co.valvilio.InfoseekNews.domain.article;

import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.entity.Feed;

public interface ItemLoader extends Disposer {

    /***
     *  store から記事を取得する
     */
    Disposable loadItem(String type, int maxAge, ItemLoaderCallback callback);


    /**
     * onMissing covers every failure, including fetch errors, not only an absent notice.
     */
    interface ItemLoaderCallback {
        void onMissing(String type);
        void onLoaded(Feed notice);
    }
}
