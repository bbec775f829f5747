/*
 * Searches articles by keyword slices through NewsRepository.searchArticles. loadByTag wraps
 * fetchByTag in a Single run on the io scheduler and observed on the main scheduler, and both
 * callbacks carry the requested offset. The cache write happens on the io thread before the list
 * is emitted. A null result becomes NoResultException, which skips the cache and ends in onError.
 */
package jp.co.valvilio.InfoseekNews.interactor.articles;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.data.NewsRepository;
import jp.co.valvilio.InfoseekNews.util.KeywordList;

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
            String keywordTrimmed, int limit, int offset, SingleEmitter emitter) {
        try {
            // One split list serves as both the search input and the cache key.
            // ArticleSlugLoaderImpl rebuilds that key from its own keyword string with the same
            // KeywordList.split.
            List<String> slices = KeywordList.split(keywordTrimmed);
            List<CategoryQuery> articles =
                    repository.searchArticles(slices, limit, offset);
            if (articles == null) {
                throw new NoResultException();
            } else {
                // only the first page is cached
                if (offset == 0) {
                    // With limit 20, the list from offset 0 is stored under the keywords, while a
                    // call at offset 20 skips the write. The cached entry therefore always comes
                    // from a first-page request.
                    cache.saveByKeywords(slices, articles);
                }
                emitter.onSuccess(articles);
            }
        } catch (Exception e) {
            // After disposal, onError would reach RxJava's global handler as undeliverable, so it
            // is skipped.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    @Override
    public Disposable loadByTag(
            String keywordTrimmed, int limit, int offset, Callback callback) {
        Disposable task = Single.<List<CategoryQuery>>create(
                emitter -> fetchByTag(keywordTrimmed, limit, offset, emitter))
                .subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe(
                        articles -> callback.onLoaded(articles, offset),
                        throwable -> callback.onError(offset));
        disposables.add(task);
        return task;
    }


    private static class NoResultException extends Exception {
    }
}
