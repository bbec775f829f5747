package jp.co.valvilio.InfoseekNews.interactor.articles;

import g.b.a.c.c_2;

import java.util.List;

import jp.co.valvilio.InfoseekNews.interactor.Disposer;
import jp.co.valvilio.InfoseekNews.model.CategoryQuery;

public interface ArticleTagLoader extends Disposer {

    /**
     * The implementation splits keywordTrimmed with KeywordList. A failure reports the requested
     * page.
     */
    c_2 loadByTag(String keywordTrimmed, int type, int page, Callback callback);

    interface Callback {
        void onLoaded(List<CategoryQuery> articles, int page);

        void onError(int page);
    }

}
