/*
 * Fetches the clipped article ids with ClipDao.getClippedArticleIds on the io scheduler and hands
 * them to onIdsLoaded on the main scheduler. A null list is raised as the private
 * MissingClipIdListException. That and any other error end in an empty consumer, so the callback
 * is called only on success. The task is returned and is also kept in the inherited disposables.
 */
package jp.co.valvilio.InfoseekNews.clips;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

/**
 * Reads clipped article ids from the local store only.
 */
public class ClipIdListLoaderImpl extends BaseDisposablePresenter implements ClipIdListLoader
{
    private static class MissingClipIdListException extends Exception {}

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ClipDao clipIdStore;

    ClipIdListLoaderImpl(final SchedulerProvider ioScheduler, final SchedulerProvider mainScheduler, final ClipDao clipIdStore)
    {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.clipIdStore = clipIdStore;
    }

    @Override
    public Disposable loadClipIds(final ClipIdsCallback callback)
    {
        final Single<List<String>> fetchClipIds = Single.create(emitter ->
        {
            try
            {
                final List<String> ids = this.clipIdStore.getClippedArticleIds();
                // Only null counts as missing; an empty list is delivered as a normal result.
                if( ids == null )
                {
                    throw new MissingClipIdListException();
                }
                emitter.onSuccess(ids);
            }
            catch (final Exception e)
            {
                // After disposal onError is skipped, so RxJava does not route the error to
                // RxJavaPlugins as undeliverable.
                if (!emitter.isDisposed())
                {
                    emitter.onError(e);
                }
            }
        });

        final Disposable task = fetchClipIds
                .subscribeOn(this.ioScheduler.get())
                .observeOn(this.mainScheduler.get())
                .subscribe(callback::onIdsLoaded, err -> { });

        this.disposables.add(task);
        return task;
    }
}
