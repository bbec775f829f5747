package jp.co.valvilio.InfoseekNews.d.tab;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class StringListLoaderFactory implements a_2 {

    /**
     * The constructor is package-private; outside code builds the loader here.
     */
    public static StringListLoaderImpl create(SchedulerProvider workScheduler, SchedulerProvider uiScheduler, TopTabStore cache) {
        return new StringListLoaderImpl(workScheduler, uiScheduler, cache);
    }

}
