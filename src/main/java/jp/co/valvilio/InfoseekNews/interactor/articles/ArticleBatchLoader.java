package jp.co.valvilio.InfoseekNews.interactor.articles;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;

public interface ArticleBatchLoader extends Disposer {

    Disposable loadBatch(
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
