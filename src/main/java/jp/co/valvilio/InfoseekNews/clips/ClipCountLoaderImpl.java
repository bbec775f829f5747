/*
 * Reads the clip count from ClipDao on the io scheduler and passes it to onCountLoaded on the main
 * scheduler. A null count is raised as the private MissingClipCountException. Like any other
 * error, it ends in an empty consumer, so the callback only ever hears of success.
 */
package jp.co.valvilio.InfoseekNews.clips;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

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
    public Disposable loadClipCount(final ClipCountCallback callback)
    {
        final Single<Integer> fetchClipCount = Single.create(emitter ->
        {
            try
            {
                final Integer count = this.clipStore.getClipCount();
                // Only null counts as missing; a count of zero is delivered normally.
                if( count == null )
                {
                    throw new MissingClipCountException();
                }
                emitter.onSuccess(count);
            }
            catch (final Exception e)
            {
                // Skipping onError after disposal keeps RxJava from reporting the error to
                // RxJavaPlugins as undeliverable.
                if (!emitter.isDisposed())
                {
                    emitter.onError(e);
                }
            }
        });

        // onCountLoaded takes an int, so the Integer is unboxed here; the null check above keeps
        // that from throwing.
        final Disposable task = fetchClipCount
                .subscribeOn(this.ioScheduler.get())
                .observeOn(this.mainScheduler.get())
                .subscribe(callback::onCountLoaded, err -> { });

        this.disposables.add(task);
        return task;
    }
}
