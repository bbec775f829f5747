package jp.co.valvilio.InfoseekNews.articles;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

public final class ArticleListLoaderFactory implements a_2
{
    /**
     * Builds a new ArticleListLoaderImpl on every call.
     */
    public static ArticleListLoaderImpl provideInstance(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler, ArticleCache idStore)
    {
        return new ArticleListLoaderImpl(ioScheduler, mainScheduler, idStore);
    }
}
