package jp.co.valvilio.InfoseekNews.interactor.articles;

import g.b.a.c.c_2;

import java.util.List;

import jp.co.valvilio.InfoseekNews.interactor.Disposer;
import jp.co.valvilio.InfoseekNews.model.CategoryQuery;

public interface ArticlePageLoader extends Disposer {

    c_2 loadPage(int topicId, int type, int page, Callback callback);

    /**
     * onLoaded echoes the requested page. onError reports neither the page nor the cause.
     */
    interface Callback {
        void onLoaded(List<CategoryQuery> articles, int page);

        void onError();
    }

}
