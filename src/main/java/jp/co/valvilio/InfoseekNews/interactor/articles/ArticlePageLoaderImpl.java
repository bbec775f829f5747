/*
 * Fetches one page of articles for one publisher. loadPage wraps fetchPage in a Single that
 * queries the repository on the io scheduler and answers on the main scheduler. The cache is
 * neither read nor written. A null list becomes NoResultException, so that case reaches onError
 * rather than onLoaded with null.
 */
package jp.co.valvilio.InfoseekNews.interactor.articles;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Collections;
import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.data.NewsRepository;

/**
 * Loads one page for a single publisher through the multi-publisher repository query.
 */
public class ArticlePageLoaderImpl extends BaseDisposablePresenter implements ArticlePageLoader {

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final NewsRepository repository;

    ArticlePageLoaderImpl(
            SchedulerProvider ioScheduler,
            SchedulerProvider mainScheduler,
            NewsRepository repository) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.repository = repository;
    }

    private void fetchPage(int publisherId, int limit, int offset, SingleEmitter emitter) {
        try {
            // One id becomes a one-element list, e.g. 5 becomes [5].
            List<CategoryQuery> articles = repository.getArticlesByPublishers(
                    Collections.singletonList(publisherId), limit, offset);
            if (articles == null) {
                throw new NoResultException();
            } else {
                emitter.onSuccess(articles);
            }
        } catch (Exception e) {
            // A disposed emitter means the caller has already cancelled. Skipping onError keeps
            // RxJava from reporting the exception as undeliverable.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    @Override
    public Disposable loadPage(
            int publisherId, int limit, int offset, Callback callback) {
        // onLoaded reports the offset argument as captured, not anything read from the result.
        Disposable task = Single.<List<CategoryQuery>>create(emitter ->
                fetchPage(publisherId, limit, offset, emitter)
        ).subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe(
                        articles -> callback.onLoaded(articles, offset),
                        throwable -> callback.onError());
        // The task is added to the inherited disposables and also returned, so both this loader
        // and the caller hold a handle that can cancel it.
        disposables.add(task);
        return task;
    }


    /**
     * A marker with no message, used only to send a null repository result down the error path.
     */
    private static class NoResultException extends Exception {
    }
}
