package jp.co.valvilio.InfoseekNews.interactor.articles;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;

public interface ArticleSearcher extends Disposer {

    /**
     * Latest articles of a genre. Unlike the tag loader, a failure does not report the offset.
     */
    Disposable loadLatest(String genre, int limit, int offset, Callback callback);

    interface Callback {
        void onLoaded(List<CategoryQuery> articles, int offset);

        void onSearchFailed();
    }

}
