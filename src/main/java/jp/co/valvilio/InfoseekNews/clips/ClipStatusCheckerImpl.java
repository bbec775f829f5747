/*
 * Asks ClipDao on the io scheduler whether an article is clipped and passes the answer to
 * onStatusChecked on the main scheduler. Failures end in an empty consumer, so the callback is
 * invoked only when the check succeeds. The returned task is also kept in the inherited
 * disposables.
 */
package jp.co.valvilio.InfoseekNews.clips;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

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
    public Disposable checkClipStatus(final String articleId, final ClipStatusCallback callback)
    {
        final Single<Boolean> fetchClipStatus = Single.create(emitter ->
        {
            try
            {
                // The store's answer is emitted directly; unlike the sibling loaders there is no
                // private missing-value exception, so only a throw takes the error path.
                emitter.onSuccess(this.clipStore.isArticleClipped(articleId));
            }
            catch (final Exception e)
            {
                // Skipping onError after disposal keeps RxJava from passing the error to
                // RxJavaPlugins as undeliverable.
                if( !emitter.isDisposed() )
                {
                    emitter.onError(e);
                }
            }
        });

        final Disposable task = fetchClipStatus
                .subscribeOn(this.ioScheduler.get())
                .observeOn(this.mainScheduler.get())
                .subscribe(callback::onStatusChecked, err -> { });

        this.disposables.add(task);
        return task;
    }
}
