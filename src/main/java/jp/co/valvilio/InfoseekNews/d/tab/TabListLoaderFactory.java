package jp.co.valvilio.InfoseekNews.d.tab;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class TabListLoaderFactory implements a_2 {

    /**
     * The constructor is package-private; this is the entry point from outside the package.
     */
    public static TabListLoaderImpl create(SchedulerProvider workScheduler, SchedulerProvider uiScheduler, TopTabStore cache) {
        return new TabListLoaderImpl(workScheduler, uiScheduler, cache);
    }

}
