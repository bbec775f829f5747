package jp.co.valvilio.InfoseekNews.interactor.articles;

import g.b.a.c.c_2;

import java.util.List;

import jp.co.valvilio.InfoseekNews.interactor.Disposer;
import jp.co.valvilio.InfoseekNews.model.CategoryQuery;

public interface ArticleSearcher extends Disposer {

    /**
     * Free-text search. Unlike the tag loader, a failure does not report the page.
     */
    c_2 search(String keywordTrimmed, int type, int page, Callback callback);

    interface Callback {
        void onLoaded(List<CategoryQuery> articles, int page);

        void onError();
    }

}
