package jp.co.valvilio.InfoseekNews.interactor.articles;

import g.b.a.b.g_2;
import g.b.a.b.h_2;
import g.b.a.c.c_2;

import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.interactor.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.model.CategoryQueryList;
import jp.co.valvilio.InfoseekNews.util.KeywordList;

/**
 * Cache-only counterpart of ArticleTagLoaderImpl. It reads what that class saved for page 0 under
 * the split keywords.
 */
public class ArticleSlugLoaderImpl extends BaseDisposablePresenter
        implements ArticleSlugLoader {

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final LatestArticleListCache cache;

    ArticleSlugLoaderImpl(
            SchedulerProvider ioScheduler,
            SchedulerProvider mainScheduler,
            LatestArticleListCache cache) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.cache = cache;
    }

    @Override
    public c_2 loadBySlug(String category, Callback callback) {
        c_2 task = g_2.b(
                emitter -> fetchBySlug(category, emitter))
                .f(ioScheduler.get())
                .c(mainScheduler.get())
                .d(
                        callback::onLoaded,
                        thowable -> callback.onError());
        disposables.b(task);
        return task;
    }

    private void fetchBySlug(String category, h_2 emitter) {
        try {
            // Split the same way ArticleTagLoaderImpl splits before saving, so the same string
            // yields the same keyword list.
            CategoryQueryList article = cache.getByKeywords(
                    KeywordList.split(category));
            // A miss gives null and ends in callback.onError with no cause. There is no repository
            // fallback.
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


    private static class NoResultException extends Exception {
    }
}
