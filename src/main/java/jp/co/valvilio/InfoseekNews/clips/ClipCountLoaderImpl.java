package jp.co.valvilio.InfoseekNews.clips;

import g.b.a.b.g_2;

import g.b.a.c.c_2;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.interactor.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

public class ClipCountLoaderImpl extends BaseDisposablePresenter implements ClipCountLoader
{
    private static class MissingClipCountException extends Exception {}

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ClipDao clipStore;

    ClipCountLoaderImpl(SchedulerProvider ioScheduler,
                        SchedulerProvider mainScheduler,
                        ClipDao clipStore)
    {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.clipStore = clipStore;
    }

    @Override
    public c_2 loadClipCount(final ClipCountCallback callback)
    {
        final g_2<Integer> fetchClipCount = g_2.b(emitter ->
        {
            try
            {
                final Integer count = this.clipStore.getClipCount();
                // A null count is an error, while zero is a valid result passed to the callback.
                if( count == null )
                {
                    throw new MissingClipCountException();
                }
                emitter.onSuccess(count);
            }
            catch (final Exception e)
            {
                if (!emitter.e())
                {
                    emitter.a(e);
                }
            }
        });

        // onCountLoaded takes an int, and the null check above keeps unboxing from failing.
        // Failures never reach the callback.
        final c_2 task = fetchClipCount
                .f(this.ioScheduler.get())
                .c(this.mainScheduler.get())
                .d(callback::onCountLoaded, err -> { });

        this.disposables.b(task);
        return task;
    }
}
