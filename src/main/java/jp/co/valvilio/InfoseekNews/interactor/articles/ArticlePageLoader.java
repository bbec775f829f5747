package jp.co.valvilio.InfoseekNews.interactor.articles;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;

public interface ArticlePageLoader extends Disposer {

    Disposable loadPage(int topicId, int type, int page, Callback callback);

    /**
     * onLoaded echoes the requested page. onError reports neither the page nor the cause.
     */
    interface Callback {
        void onLoaded(List<CategoryQuery> articles, int page);

        void onError();
    }

}
