/*
 * Reads the CategoryFilterList stored for a genre on the work scheduler and hands it to the
 * callback on the UI scheduler. A missing entry is turned into an exception, so it takes the same
 * error path as a store failure and ends in onLoadFailed. The returned task is also added to the
 * inherited disposables collection.
 */
package jp.co.valvilio.InfoseekNews.domain.item;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.cache.ItemCache;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.entity.CategoryFilterList;

/**
 * Cache-only lookup of a CategoryFilterList by genre. There is no age check and no remote fallback.
 */
public class StringItemLoaderImpl extends BaseDisposablePresenter implements StringItemLoader {

    private final SchedulerProvider workScheduler;
    private final SchedulerProvider uiScheduler;
    private final ItemCache cache;

    StringItemLoaderImpl(
            SchedulerProvider workScheduler,
            SchedulerProvider uiScheduler,
            ItemCache cache
    ) {
        this.workScheduler = workScheduler;
        this.uiScheduler = uiScheduler;
        this.cache = cache;
    }

    private void loadInBackground(String genre, SingleEmitter<CategoryFilterList> emitter) {
        try {
            CategoryFilterList item = cache.getItem(genre);
            // A null entry counts as a failure rather than reaching onSuccess, so the success
            // callback never receives null from this path.
            if (item == null) {
                throw new StringItemNotFoundException();
            }
            emitter.onSuccess(item);
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    @Override
    public Disposable load(String genre, StringItemCallback results) {
        Disposable task = Single.<CategoryFilterList>create(emitter -> loadInBackground(genre, emitter))
                .subscribeOn(workScheduler.get())
                .observeOn(uiScheduler.get())
                .subscribe(
                        results::onSuccess,
                        throwable -> {
                            // Store failures and missing entries both end here, and the callback
                            // gets no detail about which one occurred.
                            results.onLoadFailed();
                        }
                );
        disposables.add(task);
        return task;
    }

    private static class StringItemNotFoundException extends Exception {
    }

}
