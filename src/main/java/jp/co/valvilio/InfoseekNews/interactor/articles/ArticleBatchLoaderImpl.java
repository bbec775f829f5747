package jp.co.valvilio.InfoseekNews.interactor.articles;

import g.b.a.b.g_2;
import g.b.a.b.h_2;
import g.b.a.c.c_2;

import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.interactor.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.model.CategoryQuery;
import jp.co.valvilio.InfoseekNews.repository.NewsRepository;

/**
 * Loads a page for several publisher codes at once and records the result in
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
            List batch, int topicId, int page, h_2 emitter) {
        try {
            List<CategoryQuery> articles =
                    repository.getArticlesByCodes(batch, topicId, page);
            if (articles == null) {
                throw new NoResultException();
            } else {
                // Keyed by the batch list, which is the key SingleArticleLoaderImpl reads with
                // getByPublishers. Every page is saved here, not only page 0.
                cache.saveByPublishers(batch, articles);
                // The cache write comes first. If it throws, the articles are not emitted and the
                // catch path runs instead.
                emitter.onSuccess(articles);
            }
        } catch (Exception e) {
            if (!emitter.e()) {
                emitter.a(e);
            }
        }
    }

    @Override
    public c_2 loadBatch(
            List<Integer> batch, int topicId, int page, Callback callback) {
        c_2 task = g_2.b(
                emitter -> fetchBatch(batch, topicId, page, emitter))
                .f(ioScheduler.get())
                .c(mainScheduler.get())
                .d(
                        articles -> callback.onLoaded(articles, page),
                        throwable -> callback.onError(page));
        disposables.b(task);
        return task;
    }


    private static class NoResultException extends Exception {
    }
}
