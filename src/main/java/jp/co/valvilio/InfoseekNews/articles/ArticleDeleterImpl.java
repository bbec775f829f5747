/*
 * Marks an article read in ArticleCache without blocking the caller. markAsRead wraps the cache
 * call in a Completable, subscribes it on the io scheduler, observes it on the main scheduler and
 * returns at once.
 */
package jp.co.valvilio.InfoseekNews.articles;

import io.reactivex.rxjava3.core.Completable;

import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

/**
 * Marks an article as read in the cache.
 */
public class ArticleDeleterImpl implements ArticleDeleter
{
    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ArticleCache articleStore;

    ArticleDeleterImpl(SchedulerProvider ioScheduler,
                       SchedulerProvider mainScheduler,
                       ArticleCache articleStore)
    {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.articleStore = articleStore;
    }

    @Override
    public void markAsRead(final String articleId)
    {
        final Completable markAsRead = Completable.create(emitter ->
        {
            try
            {
                // Runs on the io scheduler thread; if it throws, the Completable ends with neither
                // onComplete nor onError.
                this.articleStore.markAsRead(articleId);
                emitter.onComplete();
            }
            catch (Exception e)
            {
            }
        });

        // Subscribing with no arguments attaches no handlers, so the caller learns nothing about
        // completion or failure.
        markAsRead.subscribeOn(this.ioScheduler.get())
                .observeOn(this.mainScheduler.get())
                .subscribe();
    }
}
