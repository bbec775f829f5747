package jp.co.valvilio.InfoseekNews.articles;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.api.NewsRepository;
import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class ArticleLoaderFactory implements a_2
{
    /**
     * Builds a new ArticleLoaderImpl on every call, so callers never share an instance.
     */
    public static ArticleLoaderImpl provideInstance(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                                    DateUtil dateUtils, NewsRepository remoteSource, ArticleCache localStore)
    {
        return new ArticleLoaderImpl(ioScheduler, mainScheduler, dateUtils, remoteSource, localStore);
    }
}
