package jp.co.valvilio.InfoseekNews.d.tab;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class TabSaverFactory implements a_2 {

    /**
     * Builds a TabSaverImpl. Its constructor is package-private, so outside code goes through
     * here.
     */
    public static TabSaverImpl create(SchedulerProvider workScheduler,
                                      SchedulerProvider uiScheduler,
                                      ConfigStore configStore,
                                      TopTabStore cache) {
        return new TabSaverImpl(workScheduler, uiScheduler, configStore,cache);
    }

}
