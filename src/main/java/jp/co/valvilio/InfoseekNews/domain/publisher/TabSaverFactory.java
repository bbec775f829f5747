package jp.co.valvilio.InfoseekNews.domain.publisher;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class TabSaverFactory implements a_2 {

    /**
     * The constructor is package-private, so other packages build a TabSaverImpl through this
     * create.
     */
    public static TabSaverImpl create(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                          ConfigStore settingsStore, PublisherStore newsStore) {
        return new TabSaverImpl(ioScheduler, mainScheduler, settingsStore, newsStore);
    }
}
