package jp.co.valvilio.InfoseekNews.interactor.articles;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;

public interface ArticleBatchLoader extends Disposer {

    Disposable loadBatch(
            List<Integer> publisherIds, int limit, int offset, Callback callback);

    interface Callback {
        void onLoaded(List<CategoryQuery> articles, int offset);

        /**
         * Unlike ArticlePageLoader, a failure reports which offset was requested, matching the
         * offset given to onLoaded.
         */
        void onError(int offset);
    }

}
