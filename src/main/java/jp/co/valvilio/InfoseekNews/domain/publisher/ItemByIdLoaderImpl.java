/*
 * Loads one publisher entry by id from the local store off the calling thread. loadItem runs
 * fetchItem on the io scheduler, passes the entry to onLoaded on the main scheduler, and maps a
 * missing entry or any exception to onItemByIdError, which receives no details. The subscription
 * is returned and also added to the inherited disposables.
 */
package jp.co.valvilio.InfoseekNews.domain.publisher;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.entity.KanaEntry;

public class ItemByIdLoaderImpl extends BaseDisposablePresenter implements ItemByIdLoader {

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final PublisherStore publisherStore;


    ItemByIdLoaderImpl(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                            PublisherStore publisherStore) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.publisherStore = publisherStore;
    }

    /**
     * pubId is looked up in publisherStore only. A null result is turned into NullItemException so
     * that it takes the error path.
     */
    private void fetchItem(int pubId, SingleEmitter<KanaEntry> handler) {
        try {
            KanaEntry publisher = publisherStore.getPublisher(pubId);
            if (publisher != null) {
                handler.onSuccess(publisher);

            } else {
                throw new NullItemException();
            }

        } catch (Exception e) {
            // An error is passed on only when handler.isDisposed() returns false.
            if (!handler.isDisposed()) {
                handler.onError(e);
            }
        }
    }

    @Override
    public Disposable loadItem(int pubId, ItemByIdCallback callback) {
        // pubId is captured by the lambda, so the lookup uses the value given at call time even
        // though it runs later on the io scheduler.
        Disposable handler = Single.<KanaEntry>create(d -> fetchItem(pubId, d))
                .subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe(
                        callback::onLoaded,
                        throwable -> callback.onItemByIdError()
                );

        disposables.add(handler);

        return handler;
    }


    /**
     * Used only to send the not-found case down the error path.
     */
    private static class NullItemException extends Exception {
    }
}
