package jp.co.valvilio.InfoseekNews.interactor.articles;

import g.b.a.b.g_2;
import g.b.a.b.h_2;
import g.b.a.c.c_2;

import java.util.Collections;
import java.util.List;

import jp.co.valvilio.InfoseekNews.interactor.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.model.CategoryQuery;
import jp.co.valvilio.InfoseekNews.repository.NewsRepository;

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

    private void fetchPage(int categoryCode, int type, int page, h_2 emitter) {
        try {
            // One code becomes a one-element list, e.g. 5 becomes [5].
            List<CategoryQuery> articles = repository.getArticlesByCodes(
                    Collections.singletonList(categoryCode), type, page);
            // A null result counts as failure and joins the catch path. An empty list is still
            // delivered through onSuccess.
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
    public c_2 loadPage(
            int categoryCode, int category, int page, Callback callback) {
        // onLoaded reports the page argument as captured, not anything read from the result.
        c_2 task = g_2.b(emitter ->
                fetchPage(categoryCode, category, page, emitter)
        ).f(ioScheduler.get())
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
