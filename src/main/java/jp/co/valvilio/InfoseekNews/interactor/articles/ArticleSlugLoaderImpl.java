/*
 * Reads an article list from LatestArticleListCache without any repository call. loadByKeywords
 * runs fetchByKeywords on the io scheduler and hands the result or error to the main scheduler. A
 * null lookup becomes NoResultException, so a missing entry ends in onError. ArticleTagLoaderImpl
 * writes this cache key with saveByKeywords when it loads offset 0.
 */
package jp.co.valvilio.InfoseekNews.interactor.articles;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.entity.CategoryQueryList;
import jp.co.valvilio.InfoseekNews.util.KeywordList;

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
    public Disposable loadByKeywords(String keywords, Callback callback) {
        Disposable task = Single.<CategoryQueryList>create(
                emitter -> fetchByKeywords(keywords, emitter))
                .subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe(
                        callback::onLoaded,
                        throwable -> callback.onError());
        disposables.add(task);
        return task;
    }

    private void fetchByKeywords(String keywords, SingleEmitter emitter) {
        try {
            // Both this lookup and ArticleTagLoaderImpl's save use KeywordList.split output as the
            // key. That shared split is what lets a keyword string given to loadByTag be found
            // again here.
            CategoryQueryList articles = cache.getByKeywords(
                    KeywordList.split(keywords));
            if (articles == null) {
                throw new NoResultException();
            } else {
                emitter.onSuccess(articles);
            }
        } catch (Exception e) {
            // Skipped after disposal so that RxJava does not report the error as undeliverable.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }


    private static class NoResultException extends Exception {
    }
}
