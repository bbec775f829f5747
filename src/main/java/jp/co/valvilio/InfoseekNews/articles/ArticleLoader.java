/*
 * Contract for loading one article by id under a freshness limit in seconds; LoadCallback receives
 * either the Article or a bare failure signal.
 */
package jp.co.valvilio.InfoseekNews.articles;

import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.domain.Disposer;
import jp.co.valvilio.InfoseekNews.entity.Article;

public interface ArticleLoader extends Disposer
{
    interface LoadCallback
    {
        void onSuccess(Article article);

        void onLoadFailed();
    }

    Disposable loadArticle(String articleId, int maxAgeSeconds, LoadCallback callback);
}
