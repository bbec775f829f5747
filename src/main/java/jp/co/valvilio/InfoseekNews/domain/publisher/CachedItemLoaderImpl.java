/*
 * Serves the publisher list from the local store while it is fresh, and otherwise refetches, saves
 * and rereads it. loadCachedItem runs fetchCachedItem on the io scheduler, delivers the list to
 * onLoaded on the main scheduler, maps any failure to onError with no details, and registers the
 * subscription in the inherited disposables.
 */
package jp.co.valvilio.InfoseekNews.domain.publisher;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.entity.KanaEntryList;
import jp.co.valvilio.InfoseekNews.data.TopicRepository;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public class CachedItemLoaderImpl extends BaseDisposablePresenter implements CachedItemLoader {

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final DateUtil clock;
    private final TopicRepository remoteListSource;
    private final PublisherStore publisherStore;

    CachedItemLoaderImpl(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                            DateUtil clock, TopicRepository remoteListSource,
                            PublisherStore publisherStore) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.clock = clock;
        this.remoteListSource = remoteListSource;
        this.publisherStore = publisherStore;
    }

    /**
     * cachedList.cacheDate is used as the saved time, and a list under maxAge seconds old is served as
     * is. With maxAge 3600, a list 600 seconds old is served, while maxAge 0 always refetches.
     */
    private void fetchCachedItem(int maxAge, SingleEmitter<KanaEntryList> handler) {
        try {
            KanaEntryList cachedList = publisherStore.loadPublishers();

            if (cachedList != null && DateUtil.secondsBetween(cachedList.cacheDate, clock.nowIso()) < maxAge) {
                handler.onSuccess(cachedList);
                return;
            }

            // Reached when no list is cached or the cached one is at least maxAge seconds old; a
            // null result here falls back to the stale cached list, while a thrown exception skips
            // it.
            KanaEntryList freshList = remoteListSource.getPublishers();
            if (freshList != null) {
                publisherStore.savePublishers(freshList);
                // Reading back after the save means the caller gets the stored entry rather than
                // freshList itself.
                cachedList = publisherStore.loadPublishers();
            }

            if (cachedList != null) {
                handler.onSuccess(cachedList);

            } else {
                // Reached only when neither the cache nor the remote source produced a list; the
                // exception exists just to route this case to onError.
                throw new MissingCachedItemException();
            }

        } catch (Exception e) {
            // Skipping onError after disposal keeps RxJava from reporting the error as
            // undeliverable through RxJavaPlugins.
            if (!handler.isDisposed()) {
                handler.onError(e);
            }
        }
    }

    @Override
    public Disposable loadCachedItem(int maxAge, CachedItemCallback callback) {
        Disposable handler = Single.<KanaEntryList>create(d -> fetchCachedItem(maxAge, d))
                .subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe(
                        callback::onLoaded,
                        throwable -> callback.onError()
                );

        disposables.add(handler);

        return handler;
    }

    private static class MissingCachedItemException extends Exception {
    }

}
