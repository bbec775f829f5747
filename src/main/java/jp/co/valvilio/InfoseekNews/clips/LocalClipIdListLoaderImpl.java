package jp.co.valvilio.InfoseekNews.clips;

import g.b.a.b.g_2;

import g.b.a.c.c_2;

import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.interactor.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

/**
 * Reads clipped article ids, unlike ClipIdListLoaderImpl, which reads clipped topic ids.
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
    public c_2 loadLocalClipIds(final LocalClipIdsCallback callback)
    {
        final g_2<List<String>> fetchLocalClipIds = g_2.b(emitter ->
        {
            try
            {
                final List<String> ids = this.clipIdStore.getClippedArticleIds();
                // A null list becomes an error, while an empty list is delivered as success.
                if( ids == null )
                {
                    throw new MissingLocalClipIdListException();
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
        final c_2 task = fetchLocalClipIds
                .f(this.ioScheduler.get())
                .c(this.mainScheduler.get())
                .d(callback::onLocalClipIdsLoaded, err -> { });

        this.disposables.b(task);
        return task;
    }
}
