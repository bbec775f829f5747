/*
 * Loads the read-article ids from ArticleCache on the io scheduler and delivers them to
 * onReadArticleIdsLoaded on the main scheduler. A null list is turned into the private
 * MissingArticleListException so it takes the error path. That path ends in an empty consumer, so
 * the callback hears only of success. The task is returned and is also added to the inherited
 * disposables.
 */
package jp.co.valvilio.InfoseekNews.articles;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public class ArticleListLoaderImpl extends BaseDisposablePresenter implements ArticleListLoader
{
    private static class MissingArticleListException extends Exception {}

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ArticleCache idStore;

    ArticleListLoaderImpl(final SchedulerProvider ioScheduler, final SchedulerProvider mainScheduler, final ArticleCache idStore)
    {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.idStore = idStore;
    }

    @Override
    public Disposable loadArticleIds(final ArticleIdsCallback callback)
    {
        final Single<List<String>> fetchArticleIds = Single.create(emitter ->
        {
            try
            {
                final List<String> ids = this.idStore.getReadArticleIds();
                // Only null counts as missing; an empty list is delivered as a normal result.
                if( ids == null )
                {
                    throw new MissingArticleListException();
                }
                emitter.onSuccess(ids);
            }
            catch (final Exception e)
            {
                // Once the subscriber has disposed, onError is skipped so RxJava does not pass the
                // error to RxJavaPlugins as undeliverable.
                if (!emitter.isDisposed())
                {
                    emitter.onError(e);
                }
            }
        });

        final Disposable task = fetchArticleIds
                .subscribeOn(this.ioScheduler.get())
                .observeOn(this.mainScheduler.get())
                .subscribe(callback::onReadArticleIdsLoaded, err -> { });

        this.disposables.add(task);
        return task;
    }
}
