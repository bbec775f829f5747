package jp.co.valvilio.InfoseekNews.clips;

import g.b.a.b.g_2;

import g.b.a.c.c_2;

import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.interactor.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

/**
 * Reads clipped topic ids from the local store only.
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
    public c_2 loadClipIds(final ClipIdsCallback callback)
    {
        final g_2<List<String>> fetchClipIds = g_2.b(emitter ->
        {
            try
            {
                final List<String> ids = this.clipIdStore.getClippedTopicIds();
                // A null list becomes an error, while an empty list is delivered as success.
                if( ids == null )
                {
                    throw new MissingClipIdListException();
                }
                emitter.onSuccess(ids);
            }
            catch (final Exception e)
            {
                if (!emitter.e())
                {
                    emitter.a(e);
                }
            }
        });

        // The error handler is empty, so the callback runs only on success and a failed read is
        // silent.
        final c_2 task = fetchClipIds
                .f(this.ioScheduler.get())
                .c(this.mainScheduler.get())
                .d(callback::onIdsLoaded, err -> { });

        // Kept in disposables for this presenter, and also returned to the caller.
        this.disposables.b(task);
        return task;
    }
}
