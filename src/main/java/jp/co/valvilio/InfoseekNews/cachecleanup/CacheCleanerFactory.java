package jp.co.valvilio.InfoseekNews.cachecleanup;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class CacheCleanerFactory implements a_2
{
    /**
     * Builds a new CacheCleanerImpl per call. The ConfigStore given here receives the last clear
     * date.
     */
    public static CacheCleanerImpl provideInstance(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                                   DateUtil dateUtils, ConfigStore preferences,
                                                   ArticleCache articleStore, LatestArticleListCache clipCache)
    {
        return new CacheCleanerImpl(ioScheduler, mainScheduler, dateUtils, preferences, articleStore, clipCache);
    }
}
