package jp.co.valvilio.InfoseekNews.interactor.articles;

import g.b.a.c.c_2;

import java.util.List;

import jp.co.valvilio.InfoseekNews.interactor.Disposer;
import jp.co.valvilio.InfoseekNews.model.CategoryQuery;

public interface ArticleBatchLoader extends Disposer {

    c_2 loadBatch(
            List<Integer> batch, int topicId, int page, Callback callback);

    interface Callback {
        void onLoaded(List<CategoryQuery> articles, int page);

        /**
         * Unlike ArticlePageLoader, a failure reports which page was requested, matching the page
         * given to onLoaded.
         */
        void onError(int page);
    }

}
