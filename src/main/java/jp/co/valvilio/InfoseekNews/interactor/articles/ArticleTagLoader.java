package jp.co.valvilio.InfoseekNews.interactor.articles;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;

public interface ArticleTagLoader extends Disposer {

    /**
     * The implementation splits keywordTrimmed with KeywordList. A failure reports the requested
     * offset.
     */
    Disposable loadByTag(String keywordTrimmed, int limit, int offset, Callback callback);

    interface Callback {
        void onLoaded(List<CategoryQuery> articles, int offset);

        void onError(int offset);
    }

}
