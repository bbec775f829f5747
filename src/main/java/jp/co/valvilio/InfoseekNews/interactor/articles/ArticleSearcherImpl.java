package jp.co.valvilio.InfoseekNews.interactor.articles;

import g.b.a.b.g_2;
import g.b.a.b.h_2;
import g.b.a.c.c_2;

import java.util.List;

import jp.co.valvilio.InfoseekNews.interactor.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.model.CategoryQuery;
import jp.co.valvilio.InfoseekNews.repository.NewsRepository;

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

    private void fetchSearch(String keywordTrimmed, int type, int page, h_2 emitter) {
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
            if (!emitter.e()) {
                emitter.a(e);
            }
        }
    }

    @Override
    public c_2 search(
            String keywordTrimmed, int type, int page, Callback callback) {
        // onLoaded receives the requested page, captured from the argument.
        c_2 task = g_2.b(
                emitter -> fetchSearch(keywordTrimmed, type, page, emitter))
                .f(ioScheduler.get())
                .c(mainScheduler.get())
                .d(
                        articles -> callback.onLoaded(articles, page),
                        throwable -> callback.onError());
        disposables.b(task);
        return task;
    }


    private static class NoResultException extends Exception {
    }
}
