package jp.co.valvilio.InfoseekNews.domain.article;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.SettingsDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.repository.ProviderRepository;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class ItemLoaderFactory implements a_2 {

    /**
     * This is the only way to build an ItemLoaderImpl outside this package; remoteArticleSource
     * and articleCache are passed in this order.
     */
    public static ItemLoaderImpl create(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                        DateUtil preferenceStore, ProviderRepository remoteArticleSource,
                                        SettingsDao articleCache) {
        return new ItemLoaderImpl(ioScheduler, mainScheduler, preferenceStore, remoteArticleSource, articleCache);
    }
}
