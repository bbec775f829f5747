package jp.co.valvilio.InfoseekNews.clips;

import g.b.a.b.a_2;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

public class ClipRemoverImpl implements ClipRemover
{
    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ClipDao clipStore;

    ClipRemoverImpl(final SchedulerProvider ioScheduler, final SchedulerProvider mainScheduler, final ClipDao clipStore)
    {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.clipStore = clipStore;
    }

    @Override
    public void removeClip(final String topicId)
    {
        // Nothing from this chain is returned or kept, so the removal cannot be cancelled and its
        // outcome is not reported.
        final a_2 removeClip = a_2.b(emitter ->
        {
            try
            {
                this.clipStore.removeTopicClip(topicId);
                emitter.b();
            }
            catch (Exception e)
            {
            }
        });

        removeClip.f(this.ioScheduler.get())
                .c(this.mainScheduler.get())
                .d();
    }

}
