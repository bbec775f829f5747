/*
 * Unmarks a publisher as favorite and raises the shared tab-changed setting, off the calling
 * thread. resetTab runs clearTabSafely on the io scheduler and subscribes with no callbacks, so
 * the caller gets no completion or error signal.
 */
package jp.co.valvilio.InfoseekNews.domain.publisher;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public class TabResetImpl implements TabReset {

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ConfigStore settingsStore;
    private final PublisherStore publisherStore;

    TabResetImpl(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                 ConfigStore settingsStore, PublisherStore publisherStore) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.settingsStore = settingsStore;
        this.publisherStore = publisherStore;
    }


    private void clearTabSafely(int pubId, CompletableEmitter handler) {
        try {
            // The flag below is set only if unmarking returns normally; any exception from either
            // call is swallowed and onComplete is skipped.
            publisherStore.unmarkFavorite(pubId);
            // TabSaverImpl sets the same key, so the flag does not say which change happened.
            settingsStore.putBoolean("settings.tab.changed", true);
            handler.onComplete();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void resetTab(int pubId) {
        Completable.create(d -> clearTabSafely(pubId, d))
                .subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe();
    }

}
