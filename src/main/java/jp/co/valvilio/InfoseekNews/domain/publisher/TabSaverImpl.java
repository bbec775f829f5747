/*
 * Marks a publisher as favorite and raises the tab-changed setting, off the calling thread.
 * saveTab runs persistTab on the io scheduler and subscribes with no callbacks, so failures are
 * invisible to the caller. TabResetImpl undoes the mark and raises the same flag key.
 */
package jp.co.valvilio.InfoseekNews.domain.publisher;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public class TabSaverImpl implements TabSaver {

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ConfigStore settingsStore;
    private final PublisherStore publisherStore;

    TabSaverImpl(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                   ConfigStore settingsStore, PublisherStore publisherStore) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.settingsStore = settingsStore;
        this.publisherStore = publisherStore;
    }


    /**
     * The tab-changed flag is set only after markFavorite succeeds. Any exception is swallowed,
     * and handler.onComplete() is then skipped.
     */
    private void persistTab(int pubId, CompletableEmitter handler) {
        try {
            publisherStore.markFavorite(pubId);
            // The key matches the one TabResetImpl writes, so readers of this flag see saves and
            // resets alike.
            settingsStore.putBoolean("settings.tab.changed", true);
            handler.onComplete();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void saveTab(int pubId) {
        // Each call starts its own subscription, and the Disposable returned by subscribe() is not
        // kept.
        Completable.create(d -> persistTab(pubId, d))
                .subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe();
    }

}
