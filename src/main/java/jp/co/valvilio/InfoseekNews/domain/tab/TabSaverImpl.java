/*
 * Removes a keyword from the top-tab store on the work scheduler and then sets the
 * "settings.tab.changed" flag in the config store. Nothing is returned, so callers cannot see when
 * removal finishes or whether it failed.
 */
package jp.co.valvilio.InfoseekNews.domain.tab;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public class TabSaverImpl implements TabSaver {

    private final SchedulerProvider workScheduler;
    private final SchedulerProvider uiScheduler;
    private final ConfigStore configStore;

    private final TopTabStore topTabStore;

    TabSaverImpl(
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

    private void removeKeywordInBackground(String keyword, CompletableEmitter emitter) {
        try {
            topTabStore.removeKeyword(keyword);
            // The flag is written only after removeKeyword returns, so a throw there leaves the
            // flag untouched.
            configStore.putBoolean("settings.tab.changed", true);
            emitter.onComplete();
        }catch(Exception e){
            // failures are ignored
        }
    }

    @Override
    public void removeKeyword(String keyword) {
        // The subscription is discarded, so a started removal cannot be cancelled.
        Completable.create(emitter -> removeKeywordInBackground(keyword, emitter))
                .subscribeOn(workScheduler.get())
                .observeOn(uiScheduler.get())
                .subscribe();

    }

}
