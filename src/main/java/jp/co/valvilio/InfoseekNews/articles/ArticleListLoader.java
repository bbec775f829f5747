/*
 * Contract for handing the list of read article ids to a callback asynchronously, returning a
 * Disposable for the pending load.
 */
package jp.co.valvilio.InfoseekNews.articles;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.Disposer;

public interface ArticleListLoader extends Disposer
{
    interface ArticleIdsCallback
    {
        void onReadArticleIdsLoaded(List<String> ids);
    }

    Disposable loadArticleIds(ArticleIdsCallback callback);
}
