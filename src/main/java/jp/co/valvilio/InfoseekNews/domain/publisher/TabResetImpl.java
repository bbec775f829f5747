package jp.co.valvilio.InfoseekNews.domain.publisher;

import g.b.a.b.a_2;
import g.b.a.b.b;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public class TabResetImpl implements TabReset {

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ConfigStore settingsStore;
    private final PublisherStore newsStore;

    TabResetImpl(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                 ConfigStore settingsStore, PublisherStore newsStore) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.settingsStore = settingsStore;
        this.newsStore = newsStore;
    }


    /**
     * This works like TabSaverImpl but with unmarkFavorite. The flag is set to true here too, only
     * after the unmark succeeds, and exceptions are swallowed.
     */
    private void clearTabSafely(int pubId, b handler) {
        try {
            newsStore.unmarkFavorite(pubId);
            settingsStore.putFlag("settings.tab.changed", true);
            handler.b();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void resetTab(int pubId) {
        // Nothing is kept in disposables or returned, so the reset cannot be cancelled.
        a_2.b(d -> clearTabSafely(pubId, d))
                .f(ioScheduler.get())
                .c(mainScheduler.get())
                .d();
    }

}
