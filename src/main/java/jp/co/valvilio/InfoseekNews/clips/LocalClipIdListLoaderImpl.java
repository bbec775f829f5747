/*
 * Fetches clipped topic ids with ClipDao.getClippedTopicIds on the io scheduler and delivers them
 * to onLocalClipIdsLoaded on the main scheduler. A null list is raised as the private
 * MissingLocalClipIdListException. That and any other error end in an empty consumer, so the
 * callback runs only on success.
 */
package jp.co.valvilio.InfoseekNews.clips;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

/**
 * Reads clipped topic ids, unlike ClipIdListLoaderImpl, which reads clipped article ids.
 */
public class LocalClipIdListLoaderImpl extends BaseDisposablePresenter implements LocalClipIdListLoader
{
    private static class MissingLocalClipIdListException extends Exception {}

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ClipDao clipIdStore;

    LocalClipIdListLoaderImpl(SchedulerProvider ioScheduler,
                              SchedulerProvider mainScheduler,
                              ClipDao clipIdStore)
    {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.clipIdStore = clipIdStore;
    }

    @Override
    public Disposable loadLocalClipIds(final LocalClipIdsCallback callback)
    {
        final Single<List<String>> fetchLocalClipIds = Single.create(emitter ->
        {
            try
            {
                final List<String> ids = this.clipIdStore.getClippedTopicIds();
                // Only null counts as missing; an empty list is delivered as a normal result.
                if( ids == null )
                {
                    throw new MissingLocalClipIdListException();
                }
                emitter.onSuccess(ids);
            }
            catch (final Exception e)
            {
                // After disposal onError is skipped, so the error is not handed to RxJavaPlugins
                // as undeliverable.
                if (!emitter.isDisposed())
                {
                    emitter.onError(e);
                }
            }
        });

        final Disposable task = fetchLocalClipIds
                .subscribeOn(this.ioScheduler.get())
                .observeOn(this.mainScheduler.get())
                .subscribe(callback::onLocalClipIdsLoaded, err -> { });

        // The task is kept in the inherited disposables as well as returned to the caller.
        this.disposables.add(task);
        return task;
    }
}
