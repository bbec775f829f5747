/*
 * Adds a keyword to the top-tab store on the work scheduler and then sets the
 * "settings.tab.changed" flag in the config store. The caller gets no handle or result, so it
 * cannot observe completion or failure.
 */
package jp.co.valvilio.InfoseekNews.domain.tab;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public class ItemRemoverImpl implements ItemRemover {

    private final SchedulerProvider workScheduler;
    private final SchedulerProvider uiScheduler;
    private final ConfigStore configStore;

    private final TopTabStore topTabStore;

    ItemRemoverImpl(
            SchedulerProvider workScheduler,
            SchedulerProvider uiScheduler,
            ConfigStore configStore,
            TopTabStore topTabStore
    ) {
        this.workScheduler = workScheduler;
        this.uiScheduler = uiScheduler;
        this.configStore = configStore;
        this.topTabStore = topTabStore;
    }

    private void addKeywordInBackground(String keyword, CompletableEmitter emitter) {
        try {
            topTabStore.addKeyword(keyword);
            // The flag is set only after the store has accepted the keyword; if addKeyword throws,
            // the flag stays as it was.
            configStore.putBoolean("settings.tab.changed", true);
            emitter.onComplete();
        }catch(Exception e){
            // failures are ignored
        }
    }

    @Override
    public void addKeyword(String keyword) {
        // The subscription is neither kept nor added to any container, so this work cannot be
        // cancelled once started.
        Completable.create(emitter -> addKeywordInBackground(keyword, emitter))
                .subscribeOn(workScheduler.get())
                .observeOn(uiScheduler.get())
                .subscribe();

    }

}
