package jp.co.valvilio.InfoseekNews.clips;

import g.b.a.b.a_2;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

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
    public void addClip(final String article_id)
    {
        // Nothing from this chain is returned or kept, so the change cannot be cancelled and its
        // outcome is not reported.
        final a_2 addClip = a_2.b(emitter ->
        {
            try
            {
                this.clipStore.removeArticleClip(article_id);
                emitter.b();
            }
            catch (Exception e)
            {
            }
        });

        addClip.f(this.ioScheduler.get())
                .c(this.mainScheduler.get())
                .d();
    }
}
