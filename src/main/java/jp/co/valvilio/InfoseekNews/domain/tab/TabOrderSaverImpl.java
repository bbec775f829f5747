/*
 * Stores a reordered tab list in the top-tab store on the work scheduler. Unlike the keyword
 * changes, the "settings.tab.changed" flag is set on the calling thread before the save starts, so
 * it is set even when the save later fails.
 */
package jp.co.valvilio.InfoseekNews.domain.tab;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.entity.Query;

public class TabOrderSaverImpl implements TabOrderSaver {

    private final SchedulerProvider workScheduler;
    private final SchedulerProvider uiScheduler;
    private final ConfigStore configStore;

    private final TopTabStore topTabStore;

    TabOrderSaverImpl(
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

    private void saveOrderInBackground(List<Query> tabs, CompletableEmitter emitter) {
        try {
            topTabStore.saveTopTabs(tabs);
            emitter.onComplete();
        }catch(Exception e){
            // failures are ignored
        }
    }

    @Override
    public void saveOrder(List<Query> tabs) {
        configStore.putBoolean("settings.tab.changed", true);

        // The subscription is not kept, so the save cannot be cancelled and its outcome is not
        // reported.
        Completable.create(emitter -> saveOrderInBackground(tabs, emitter))
                .subscribeOn(workScheduler.get())
                .observeOn(uiScheduler.get())
                .subscribe();

    }

}
