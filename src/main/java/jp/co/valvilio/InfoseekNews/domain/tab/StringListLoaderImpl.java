/*
 * Loads the keyword list from the top-tab store off the UI scheduler and reports it through a
 * two-method callback. loadStrings wraps loadStringsInBackground in a Single that runs on the work
 * scheduler and switches to the UI scheduler. There a list goes to onSuccess and any error goes to
 * onError. Each subscription also joins the inherited disposables, so it can be cancelled along
 * with the loader's other pending work.
 */
package jp.co.valvilio.InfoseekNews.domain.tab;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

/**
 * Reads the stored keyword list. It never fetches remotely.
 */
public class StringListLoaderImpl extends BaseDisposablePresenter implements StringListLoader {

    private final SchedulerProvider workScheduler;
    private final SchedulerProvider uiScheduler;
    private final TopTabStore topTabStore;

    StringListLoaderImpl(
            SchedulerProvider workScheduler,
            SchedulerProvider uiScheduler,
            TopTabStore topTabStore
    ) {
        this.workScheduler = workScheduler;
        this.uiScheduler = uiScheduler;
        this.topTabStore = topTabStore;
    }

    /**
     * A null result and any exception from getKeywords both end in onError. The isDisposed check
     * keeps an error raised after cancellation away from RxJava's global handler.
     */
    private void loadStringsInBackground(SingleEmitter<List<String>> emitter) {
        try {
            List<String> list = topTabStore.getKeywords();

            // An empty list is still a success; only null becomes an error.
            if (list == null) {
                throw new StringListNotFoundException();
            }
            emitter.onSuccess(list);
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    @Override
    public Disposable loadStrings(StringListCallback results) {
        // The callback runs on uiScheduler. The error cause is dropped.
        Disposable task = Single.<List<String>>create(emitter -> loadStringsInBackground(emitter))
                .subscribeOn(workScheduler.get())
                .observeOn(uiScheduler.get())
                .subscribe(
                        results::onSuccess,
                        throwable -> {
                            results.onError();
                        }
                );
        disposables.add(task);
        // The same handle is returned so a caller can cancel just this load without disposing the
        // others.
        return task;
    }

    /**
     * Carries no message. It only routes a null list into the error path, and callers never see it
     * because the cause is dropped.
     */
    private static class StringListNotFoundException extends Exception {
    }
}
