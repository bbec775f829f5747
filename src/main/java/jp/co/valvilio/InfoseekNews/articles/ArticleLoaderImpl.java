/*
 * Loads an article cache-first. A cached copy younger than maxAgeSeconds is emitted as is.
 * Otherwise the article is fetched from NewsRepository, saved to ArticleCache and read back, and
 * the stale cached copy is used when the remote returns null. All of this runs on the io
 * scheduler; the main scheduler then delivers onSuccess, or onLoadFailed for any error.
 */
package jp.co.valvilio.InfoseekNews.articles;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.data.NewsRepository;
import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.entity.Article;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public class ArticleLoaderImpl extends BaseDisposablePresenter implements ArticleLoader
{
    private static class MissingArticleException extends Exception {}

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final DateUtil dateUtils;
    private final NewsRepository remoteSource;
    private final ArticleCache localStore;

    ArticleLoaderImpl(SchedulerProvider ioScheduler,
                      SchedulerProvider mainScheduler,
                      DateUtil dateUtils,
                      NewsRepository remoteSource,
                      ArticleCache localStore)
    {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.dateUtils = dateUtils;
        this.remoteSource = remoteSource;
        this.localStore = localStore;
    }

    @Override
    public Disposable loadArticle(final String articleId, final int maxAgeSeconds, final LoadCallback callback)
    {
        final Single<Article> loadArticle = Single.create(emitter ->
        {
            try
            {
                // Read even when it may be stale, because it is the fallback if the remote returns
                // null.
                Article localArticle = this.localStore.getArticle(articleId);

                // Use the cached article while it is still recent enough
                if (localArticle != null && DateUtil.secondsBetween(localArticle.cacheDate, this.dateUtils.nowIso()) < maxAgeSeconds)
                {
                    // Example: with maxAgeSeconds 300, a cacheDate 120 seconds before nowIso
                    // returns here; at 300 seconds or more the remote is asked.
                    emitter.onSuccess(localArticle);
                    return;
                }

                // An exception from the remote goes straight to the catch below, so the stale
                // cached copy is not used in that case.
                Article remoteArticle = this.remoteSource.getArticle(articleId);
                if( remoteArticle != null )
                {
                    this.localStore.saveArticle(remoteArticle);
                    // Reading back makes the emitted article the stored form; if this read gives
                    // null, the load fails even though the remote answered.
                    localArticle = this.localStore.getArticle(articleId);
                }

                if( localArticle == null )
                {
                    throw new MissingArticleException();
                }
                emitter.onSuccess(localArticle);
            }
            catch (final Exception e)
            {
                if (!emitter.isDisposed())
                {
                    emitter.onError(e);
                }
            }
        });

        final Disposable task = loadArticle
                .subscribeOn(this.ioScheduler.get())
                .observeOn(this.mainScheduler.get())
                .subscribe(callback::onSuccess, err ->
                {
                    callback.onLoadFailed();
                });

        // Both the caller and the inherited disposables hold this task.
        this.disposables.add(task);
        return task;
    }
}
