package jp.co.valvilio.InfoseekNews.d.item;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.ItemCache;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class StringItemLoaderFactory implements a_2 {

    /**
     * The constructor is package-private; this is the entry point from outside the package.
     */
    public static StringItemLoaderImpl create(SchedulerProvider workScheduler, SchedulerProvider uiScheduler, ItemCache cache) {
        return new StringItemLoaderImpl(workScheduler, uiScheduler, cache);
    }
}
