/*
 * Reads the article list stored for a publisher id list from LatestArticleListCache, with no
 * repository call. loadByPublishers runs fetchByPublishers on the io scheduler and delivers on the
 * main scheduler. A null from getByPublishers becomes NoResultException and ends in onError. For a
 * hit, the id list passed here has to match the one ArticleBatchLoaderImpl saved with
 * saveByPublishers.
 */
package jp.co.valvilio.InfoseekNews.interactor.articles;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.entity.CategoryQueryList;

public class SingleArticleLoaderImpl extends BaseDisposablePresenter
        implements SingleArticleLoader {

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final LatestArticleListCache cache;

    SingleArticleLoaderImpl(
            SchedulerProvider ioScheduler,
            SchedulerProvider mainScheduler,
            LatestArticleListCache cache) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.cache = cache;
    }

    /**
     * publisherIds is a raw List here, and the List<Integer> from loadByPublishers is passed to
     * the cache unchanged.
     */
    private void fetchByPublishers(
            List publisherIds, SingleEmitter emitter) {
        try {
            CategoryQueryList articles = cache.getByPublishers(publisherIds);
            if (articles == null) {
                throw new NoResultException();
            } else {
                emitter.onSuccess(articles);
            }
        } catch (Exception e) {
            // Dropped after disposal so that RxJava does not route the error to its undeliverable
            // handler.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    @Override
    public Disposable loadByPublishers(
            List<Integer> publisherIds, Callback callback) {
        Disposable task = Single.<CategoryQueryList>create(
                emitter -> fetchByPublishers(publisherIds, emitter))
                .subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe(
                        callback::onLoaded,
                        throwable -> callback.onError());
        // Kept in the inherited disposables and returned, so the lookup can be disposed by either
        // holder.
        disposables.add(task);
        return task;
    }


    private static class NoResultException extends Exception {
    }
}
