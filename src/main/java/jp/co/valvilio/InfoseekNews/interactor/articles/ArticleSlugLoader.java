package jp.co.valvilio.InfoseekNews.interactor.articles;

import g.b.a.c.c_2;

import jp.co.valvilio.InfoseekNews.interactor.Disposer;
import jp.co.valvilio.InfoseekNews.model.CategoryQueryList;

public interface ArticleSlugLoader extends Disposer {

    /**
     * The category string is split into keywords before the cache lookup.
     */
    c_2 loadBySlug(String category, Callback callback);

    interface Callback {
        void onLoaded(CategoryQueryList articles);

        void onError();
    }

}
