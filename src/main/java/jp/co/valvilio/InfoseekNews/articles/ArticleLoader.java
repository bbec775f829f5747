package jp.co.valvilio.InfoseekNews.articles;

import g.b.a.c.c_2;

import jp.co.valvilio.InfoseekNews.interactor.Disposer;
import jp.co.valvilio.InfoseekNews.model.Article;

public interface ArticleLoader extends Disposer
{
    interface LoadCallback
    {
        void onSuccess(Article article);

        void onLoadFailed();
    }

    /**
     * Uses a cached article only while it is younger than maxAgeSeconds.
     */
    c_2 loadArticle(String articleHash, int maxAgeSeconds, LoadCallback callback);
}
