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
 * Searches by the keyword string as given, without KeywordList splitting and without caching.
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

    private void fetchSearch(String keywordTrimmed, int type, int page, SingleEmitter emitter) {
        try {
            // type and page pass straight to the repository, and no bounds are checked here.
            List<CategoryQuery> articles =
                    repository.getArticles(keywordTrimmed, type, page);
            // A null result becomes a failure through the catch path. An empty list still goes to
            // onSuccess.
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
    public Disposable search(
            String keywordTrimmed, int type, int page, Callback callback) {
        // onLoaded receives the requested page, captured from the argument.
        Disposable task = Single.<List<CategoryQuery>>create(
                emitter -> fetchSearch(keywordTrimmed, type, page, emitter))
                .subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe(
                        articles -> callback.onLoaded(articles, page),
                        throwable -> callback.onSearchFailed());
        disposables.add(task);
        return task;
    }


    private static class NoResultException extends Exception {
    }
}
