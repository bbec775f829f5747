package jp.co.valvilio.InfoseekNews.domain.article;

import g.b.a.c.c_2;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.model.Feed;

public interface ItemLoader extends Disposer {

    /***
     *  store から記事を取得する
     */
    c_2 loadItem(String articleId, int maxAge, ItemLoaderCallback callback);


    /**
     * onMissing covers every failure, including fetch errors, not only an absent article.
     */
    interface ItemLoaderCallback {
        void onMissing(String articleId);
        void onLoaded(Feed article);
    }
}
