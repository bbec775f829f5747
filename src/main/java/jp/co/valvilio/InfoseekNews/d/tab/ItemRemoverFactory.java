package jp.co.valvilio.InfoseekNews.d.tab;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class ItemRemoverFactory implements a_2 {

    /**
     * The constructor is package-private; outside code builds the remover here.
     */
    public static ItemRemoverImpl create(SchedulerProvider workScheduler,
                                         SchedulerProvider uiScheduler,
                                         ConfigStore configStore,
                                         TopTabStore cache) {
        return new ItemRemoverImpl(workScheduler, uiScheduler, configStore,cache);
    }
}
