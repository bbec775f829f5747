/*
 * Loads the favorite id list from the publisher store off the calling thread. loadIds runs
 * fetchIds on the io scheduler, passes the list to onLoaded on the main scheduler, and turns a
 * null list or any thrown exception into onIdListError with no details. The subscription is both
 * returned and added to the inherited disposables.
 */
package jp.co.valvilio.InfoseekNews.domain.publisher;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public class IdListLoaderImpl extends BaseDisposablePresenter implements IdListLoader {

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final PublisherStore publisherStore;

    IdListLoaderImpl(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                  PublisherStore publisherStore) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.publisherStore = publisherStore;
    }

    /**
     * Favorite ids are read from publisherStore only, with no remote fallback. A null result
     * becomes NullIdListException, and an empty list is delivered as is.
     */
    private void fetchIds(SingleEmitter<List<Integer>> handler) {
        try {
            List<Integer> ids = publisherStore.getFavoriteIds();
            if (ids != null) {
                handler.onSuccess(ids);

            } else {
                throw new NullIdListException();
            }

        } catch (Exception e) {
            // An error is passed on only when handler.isDisposed() returns false.
            if (!handler.isDisposed()) {
                handler.onError(e);
            }
        }
    }

    @Override
    public Disposable loadIds(IdListCallback callback) {
        // d is the SingleEmitter; fetchIds runs once per subscription, so each loadIds call reads
        // the store again.
        Disposable handler = Single.<List<Integer>>create(d -> fetchIds(d))
                .subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe(
                        callback::onLoaded,
                        throwable -> callback.onIdListError()
                );

        disposables.add(handler);

        return handler;
    }

    /**
     * Marks the null-list case; callers never see it because the error handler ignores the
     * throwable.
     */
    private static class NullIdListException extends Exception {
    }
}
