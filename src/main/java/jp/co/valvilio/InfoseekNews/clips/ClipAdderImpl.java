/*
 * Removes an article's clip through ClipDao.removeArticleClip on the io scheduler, observed on the
 * main scheduler. removeArticleClip returns before the removal runs and reports nothing.
 */
package jp.co.valvilio.InfoseekNews.clips;

import io.reactivex.rxjava3.core.Completable;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public class ClipAdderImpl implements ClipAdder
{
    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ClipDao clipStore;

    ClipAdderImpl(final SchedulerProvider ioScheduler, final SchedulerProvider mainScheduler, final ClipDao clipStore)
    {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.clipStore = clipStore;
    }

    @Override
    public void removeArticleClip(final String articleId)
    {
        final Completable removeClip = Completable.create(emitter ->
        {
            try
            {
                // If the store throws, the Completable ends with neither onComplete nor onError.
                this.clipStore.removeArticleClip(articleId);
                emitter.onComplete();
            }
            catch (Exception e)
            {
            }
        });

        // The argument-less subscribe attaches no handlers, so success and failure both go
        // unreported.
        removeClip.subscribeOn(this.ioScheduler.get())
                .observeOn(this.mainScheduler.get())
                .subscribe();
    }
}
