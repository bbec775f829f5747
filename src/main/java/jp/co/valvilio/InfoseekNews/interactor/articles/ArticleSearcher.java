package jp.co.valvilio.InfoseekNews.interactor.articles;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;

public interface ArticleSearcher extends Disposer {

    /**
     * Free-text search. Unlike the tag loader, a failure does not report the page.
     */
    Disposable search(String keywordTrimmed, int type, int page, Callback callback);

    interface Callback {
        void onLoaded(List<CategoryQuery> articles, int page);

        void onSearchFailed();
    }

}
