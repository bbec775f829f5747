/*
 * Loads the displayed tab list from the top-tab store and reports it through TabListCallback.
 * loadTabs wraps loadTabsInBackground in a Single subscribed on the work scheduler and observed on
 * the UI scheduler. A list reaches onSuccess, while a null list or a thrown exception reaches
 * onError with no cause. The subscription is added to the inherited disposables and also returned
 * to the caller.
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

/**
 * Reads the displayed tabs from the store. It never fetches remotely.
 */
public class TabListLoaderImpl extends BaseDisposablePresenter implements TabListLoader {

    private final SchedulerProvider workScheduler;
    private final SchedulerProvider uiScheduler;
    private final TopTabStore topTabStore;

    TabListLoaderImpl(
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
            // Called on the work scheduler thread, since subscribeOn moves the whole create body
            // there.
            List<Query> list = topTabStore.getDisplayedTabs();

            // An empty list is still a success; only null becomes an error.
            if (list == null) {
                throw new TabListNotFoundException();
            }
            emitter.onSuccess(list);
        } catch (Exception e) {
            // Once the load is cancelled, onError is skipped so the failure does not surface in
            // RxJava's global error handler.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    @Override
    public Disposable loadTabs(TabListCallback results) {
        // The callback runs on uiScheduler. The error cause is dropped.
        Disposable task = Single.<List<Query>>create(emitter -> loadTabsInBackground(emitter))
                .subscribeOn(workScheduler.get())
                .observeOn(uiScheduler.get())
                .subscribe(
                        results::onSuccess,
                        throwable -> {
                            results.onError();
                        }
                );
        disposables.add(task);
        // Returned as well as tracked, so the caller can cancel this one load on its own.
        return task;
    }

    /**
     * Has no message or fields; it only turns a null tab list into an error signal.
     */
    private static class TabListNotFoundException extends Exception {
    }
}
