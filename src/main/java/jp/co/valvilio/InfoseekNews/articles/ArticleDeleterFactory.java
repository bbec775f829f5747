package jp.co.valvilio.InfoseekNews.articles;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

public final class ArticleDeleterFactory implements a_2
{
    /**
     * Creates a new ArticleDeleterImpl per call from both schedulers and the article cache.
     */
    public static ArticleDeleterImpl provideInstance(SchedulerProvider ioScheduler,
                                                     SchedulerProvider mainScheduler,
                                                     ArticleCache articleStore)
    {
        return new ArticleDeleterImpl(ioScheduler, mainScheduler, articleStore);
    }
}
