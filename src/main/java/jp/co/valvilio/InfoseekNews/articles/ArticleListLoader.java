package jp.co.valvilio.InfoseekNews.articles;

import g.b.a.c.c_2;

import java.util.List;

import jp.co.valvilio.InfoseekNews.interactor.Disposer;

public interface ArticleListLoader extends Disposer
{
    interface ArticleIdsCallback
    {
        void onReadArticleIdsLoaded(List<String> ids);
    }

    /**
     * Delivers the ids of articles recorded as read.
     */
    c_2 loadArticleIds(ArticleIdsCallback callback);
}
