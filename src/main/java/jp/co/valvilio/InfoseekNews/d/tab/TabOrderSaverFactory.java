package jp.co.valvilio.InfoseekNews.d.tab;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class TabOrderSaverFactory implements a_2 {

    /**
     * The constructor is package-private; outside code builds the saver here.
     */
    public static TabOrderSaverImpl create(SchedulerProvider workScheduler,
                                           SchedulerProvider uiScheduler,
                                           ConfigStore configStore,
                                           TopTabStore cache) {
        return new TabOrderSaverImpl(workScheduler, uiScheduler, configStore,cache);
    }
}
