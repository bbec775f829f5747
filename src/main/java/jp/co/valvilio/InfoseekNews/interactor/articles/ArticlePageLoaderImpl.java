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
 * Loads one page for a single category code through the multi-code repository query.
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

    private void fetchPage(int categoryCode, int type, int page, SingleEmitter emitter) {
        try {
            // One code becomes a one-element list, e.g. 5 becomes [5].
            List<CategoryQuery> articles = repository.getArticlesByPublishers(
                    Collections.singletonList(categoryCode), type, page);
            // A null result counts as failure and joins the catch path. An empty list is still
            // delivered through onSuccess.
            if (articles == null) {
                throw new NoResultException();
            } else {
                emitter.onSuccess(articles);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    @Override
    public Disposable loadPage(
            int categoryCode, int category, int page, Callback callback) {
        // onLoaded reports the page argument as captured, not anything read from the result.
        Disposable task = Single.<List<CategoryQuery>>create(emitter ->
                fetchPage(categoryCode, category, page, emitter)
        ).subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe(
                        articles -> callback.onLoaded(articles, page),
                        throwable -> callback.onError());
        disposables.add(task);
        return task;
    }


    private static class NoResultException extends Exception {
    }
}
