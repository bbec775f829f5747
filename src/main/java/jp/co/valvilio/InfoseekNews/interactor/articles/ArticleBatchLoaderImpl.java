/*
 * loadBatch wraps fetchBatch in a Single, runs it on the io scheduler, and delivers the outcome on
 * the main scheduler. On success the list is saved to the cache before it is emitted, so the cache
 * is updated even if the caller later disposes. A null repository result becomes
 * NoResultException, so it takes the error path and nothing is cached.
 */
package jp.co.valvilio.InfoseekNews.interactor.articles;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.data.NewsRepository;

/**
 * Loads a page for several publishers at once and records the result in
 * LatestArticleListCache.
 */
public class ArticleBatchLoaderImpl extends BaseDisposablePresenter
        implements ArticleBatchLoader {

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final NewsRepository repository;
    private final LatestArticleListCache cache;

    ArticleBatchLoaderImpl(
            SchedulerProvider ioScheduler,
            SchedulerProvider mainScheduler,
            NewsRepository repository,
            LatestArticleListCache cache) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.repository = repository;
        this.cache = cache;
    }

    private void fetchBatch(
            List publisherIds, int limit, int offset, SingleEmitter emitter) {
        try {
            List<CategoryQuery> articles =
                    repository.getArticlesByPublishers(publisherIds, limit, offset);
            if (articles == null) {
                throw new NoResultException();
            } else {
                // Keyed by the publisher id list, which is the key SingleArticleLoaderImpl reads with
                // getByPublishers. Every page is saved here, not only page 0.
                cache.saveByPublishers(publisherIds, articles);
                emitter.onSuccess(articles);
            }
        } catch (Exception e) {
            // After disposal, calling onError would pass the exception to RxJava's global handler
            // as undeliverable, so it is dropped instead.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    @Override
    public Disposable loadBatch(
            List<Integer> publisherIds, int limit, int offset, Callback callback) {
        // Both callbacks echo the captured offset. A request at offset 40 ends in onLoaded(list,
        // 40) or onError(40), which lets the caller match each reply to its request.
        Disposable task = Single.<List<CategoryQuery>>create(
                emitter -> fetchBatch(publisherIds, limit, offset, emitter))
                .subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe(
                        articles -> callback.onLoaded(articles, offset),
                        throwable -> callback.onError(offset));
        // The task is held both in the inherited disposables and by the caller, so it can be
        // disposed from either side.
        disposables.add(task);
        return task;
    }


    /**
     * Carries no message; it exists only to route a null result into onError.
     */
    private static class NoResultException extends Exception {
    }
}
