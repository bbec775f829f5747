package jp.co.valvilio.InfoseekNews.interactor.articles;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;

public interface ArticlePageLoader extends Disposer {

    Disposable loadPage(int publisherId, int limit, int offset, Callback callback);

    /**
     * onLoaded echoes the requested offset. onError reports neither the offset nor the cause.
     */
    interface Callback {
        void onLoaded(List<CategoryQuery> articles, int offset);

        void onError();
    }

}
