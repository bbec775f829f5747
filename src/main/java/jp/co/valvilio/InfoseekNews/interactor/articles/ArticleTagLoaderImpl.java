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
import jp.co.valvilio.InfoseekNews.util.KeywordList;

/**
 * Loads articles for a keyword string and caches the first page under the split keywords.
 */
public class ArticleTagLoaderImpl extends BaseDisposablePresenter
        implements ArticleTagLoader {

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final NewsRepository repository;
    private final LatestArticleListCache cache;

    ArticleTagLoaderImpl(
            SchedulerProvider ioScheduler,
            SchedulerProvider mainScheduler,
            NewsRepository repository,
            LatestArticleListCache cache) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.repository = repository;
        this.cache = cache;
    }

    private void fetchByTag(
            String keywordTrimmed, int type, int page, h_2 emitter) {
        try {
            // The split list serves as both query key and cache key. ArticleSlugLoaderImpl splits
            // its argument the same way before reading.
            List<String> slices = KeywordList.split(keywordTrimmed);
            List<CategoryQuery> articles =
                    repository.getArticlesByIdsPaged(slices, type, page);
            // A null result goes to the catch path as a failure. An empty list is emitted
            // normally.
            if (articles == null) {
                throw new NoResultException();
            } else {
                // only the first page is cached
                if (page == 0) {
                    cache.saveByKeywords(slices, articles);
                }
                // Later pages skip the cache write but are still emitted here.
                emitter.onSuccess(articles);
            }
        } catch (Exception e) {
            if (!emitter.e()) {
                emitter.a(e);
            }
        }
    }

    @Override
    public c_2 loadByTag(
            String keywordTrimmed, int type, int page, Callback callback) {
        c_2 task = g_2.b(
                emitter -> fetchByTag(keywordTrimmed, type, page, emitter))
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
