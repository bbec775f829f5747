package jp.co.valvilio.InfoseekNews.interactor.articles;

import g.b.a.c.c_2;

import java.util.List;

import jp.co.valvilio.InfoseekNews.interactor.Disposer;
import jp.co.valvilio.InfoseekNews.model.CategoryQueryList;

public interface SingleArticleLoader extends Disposer {

    /**
     * Returns a whole cached CategoryQueryList, not a page, so no page number appears.
     */
    c_2 loadArticle(List<Integer> batch, Callback callback);

    interface Callback {
        void onLoaded(CategoryQueryList articles);

        void onError();
    }

}
