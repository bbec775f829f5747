/*
 * Reads the top tabs from the tab store on the work scheduler and delivers them to the callback on
 * the UI scheduler. A null list is turned into an exception, and every error ends in the empty
 * handler, so the callback fires only on success.
 */
package jp.co.valvilio.InfoseekNews.domain.tab;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.entity.Query;

public class TabLoaderImpl extends BaseDisposablePresenter implements TabLoader {

    private final SchedulerProvider workScheduler;
    private final SchedulerProvider uiScheduler;
    private final TopTabStore topTabStore;

    TabLoaderImpl(
            SchedulerProvider workScheduler,
            SchedulerProvider uiScheduler,
            TopTabStore topTabStore
    ) {
        this.workScheduler = workScheduler;
        this.uiScheduler = uiScheduler;
        this.topTabStore = topTabStore;
    }

    private void loadTabsInBackground(SingleEmitter<List<Query>> emitter) {
        try {
            List<Query> list = topTabStore.getTopTabs();

            if (list == null) {
                throw new TabNotFoundException();
            }
            emitter.onSuccess(list);
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    @Override
    public Disposable loadTabs(TabLoadCallback results) {
        // The method reference fits because loadTabsInBackground takes just the emitter, matching
        // what Single.create expects.
        Disposable task = Single.<List<Query>>create(this::loadTabsInBackground)
                .subscribeOn(workScheduler.get())
                .observeOn(uiScheduler.get())
                .subscribe(
                        results::onSuccess,
                        throwable -> {
                            // errors are ignored
                        }
                );
        // The task is registered with the inherited disposables collection and also returned, so
        // one load can be disposed on its own.
        disposables.add(task);
        return task;
    }

    private static class TabNotFoundException extends Exception {
    }
}
