/*
 * Fetches a page of articles for a genre from NewsRepository.getArticles. loadLatest wraps
 * fetchLatest in a Single subscribed on the io scheduler and observed on the main scheduler. A
 * successful list goes to onLoaded with the requested offset. Any exception, including the
 * NoResultException raised for a null list, ends in onSearchFailed.
 */
package jp.co.valvilio.InfoseekNews.interactor.articles;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.data.NewsRepository;

/**
 * Loads the latest articles of a genre, without caching.
 */
public class ArticleSearcherImpl extends BaseDisposablePresenter implements ArticleSearcher {

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final NewsRepository repository;

    ArticleSearcherImpl(
            SchedulerProvider ioScheduler,
            SchedulerProvider mainScheduler,
            NewsRepository repository) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.repository = repository;
    }

    /**
     * Runs on an io thread, and a single catch funnels every exception into onError. The Single
     * therefore always ends with a signal unless it has been disposed.
     */
    private void fetchLatest(String genre, int limit, int offset, SingleEmitter emitter) {
        try {
            // limit and offset pass straight to the repository, and no bounds are checked here.
            List<CategoryQuery> articles =
                    repository.getArticles(genre, limit, offset);
            if (articles == null) {
                throw new NoResultException();
            } else {
                emitter.onSuccess(articles);
            }
        } catch (Exception e) {
            // Once disposed, onError would surface as an undeliverable error in RxJava's global
            // handler, so the exception is dropped.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    @Override
    public Disposable loadLatest(
            String genre, int limit, int offset, Callback callback) {
        // onLoaded receives the requested offset, captured from the argument.
        Disposable task = Single.<List<CategoryQuery>>create(
                emitter -> fetchLatest(genre, limit, offset, emitter))
                .subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe(
                        articles -> callback.onLoaded(articles, offset),
                        throwable -> callback.onSearchFailed());
        // The task is tracked in the inherited disposables and returned as well, giving both sides
        // a handle to dispose it.
        disposables.add(task);
        return task;
    }


    /**
     * Has no message; it only turns a null list into an error signal.
     */
    private static class NoResultException extends Exception {
    }
}
