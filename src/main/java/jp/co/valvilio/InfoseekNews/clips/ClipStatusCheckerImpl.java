package jp.co.valvilio.InfoseekNews.clips;

import g.b.a.b.g_2;

import g.b.a.c.c_2;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.interactor.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

public class ClipStatusCheckerImpl extends BaseDisposablePresenter implements ClipStatusChecker
{
    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ClipDao clipStore;

    ClipStatusCheckerImpl(final SchedulerProvider ioScheduler,
                          final SchedulerProvider mainScheduler,
                          final ClipDao clipStore)
    {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.clipStore = clipStore;
    }

    @Override
    public c_2 checkClipStatus(final String topicHash, final ClipStatusCallback callback)
    {
        final g_2<Boolean> fetchClipStatus = g_2.b(emitter ->
        {
            try
            {
                // The store's result is emitted as returned, without a null check.
                emitter.onSuccess(this.clipStore.isArticleClipped(topicHash));
            }
            catch (final Exception e)
            {
                if( !emitter.e() )
                {
                    emitter.a(e);
                }
            }
        });

        // The error handler is empty, so after a failure the callback is never called.
        final c_2 task = fetchClipStatus
                .f(this.ioScheduler.get())
                .c(this.mainScheduler.get())
                .d(callback::onStatusChecked, err -> { });

        this.disposables.b(task);
        return task;
    }
}
