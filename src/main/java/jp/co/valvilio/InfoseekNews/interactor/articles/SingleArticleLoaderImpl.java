package jp.co.valvilio.InfoseekNews.interactor.articles;

import g.b.a.b.g_2;
import g.b.a.b.h_2;
import g.b.a.c.c_2;

import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.interactor.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.model.CategoryQueryList;

/**
 * Reads from LatestArticleListCache only. No repository is involved, so nothing is fetched when
 * the cache misses.
 */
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

    private void fetchArticle(
            List category, h_2 emitter) {
        try {
            // Looked up by publisher list, the key that ArticleBatchLoaderImpl writes with
            // saveByPublishers.
            CategoryQueryList article = cache.getByPublishers(category);
            // A cache miss returning null becomes a failure, and callback.onError gets no cause.
            if (article == null) {
                throw new NoResultException();
            } else {
                emitter.onSuccess(article);
            }
        } catch (Exception e) {
            if (!emitter.e()) {
                emitter.a(e);
            }
        }
    }

    @Override
    public c_2 loadArticle(
            List<Integer> category, Callback callback) {
        c_2 task = g_2.b(
                emitter -> fetchArticle(category, emitter))
                .f(ioScheduler.get())
                .c(mainScheduler.get())
                .d(
                        callback::onLoaded,
                        throwable -> callback.onError());
        disposables.b(task);
        return task;
    }


    private static class NoResultException extends Exception {
    }
}
