package jp.co.valvilio.InfoseekNews.domain.publisher;

import g.b.a.b.a_2;
import g.b.a.b.b;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public class TabSaverImpl implements TabSaver {

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ConfigStore settingsStore;
    private final PublisherStore newsStore;

    TabSaverImpl(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                   ConfigStore settingsStore, PublisherStore newsStore) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.settingsStore = settingsStore;
        this.newsStore = newsStore;
    }


    /**
     * The tab-changed flag is set only after markFavorite succeeds. Any exception is swallowed,
     * and handler.b() is then skipped.
     */
    private void persistTab(int pubId, b handler) {
        try {
            newsStore.markFavorite(pubId);
            settingsStore.putFlag("settings.tab.changed", true);
            handler.b();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void saveTab(int pubId) {
        // Nothing is returned or kept in disposables, so the write cannot be cancelled.
        a_2.b(d -> persistTab(pubId, d))
                .f(ioScheduler.get())
                .c(mainScheduler.get())
                .d();
    }

}
