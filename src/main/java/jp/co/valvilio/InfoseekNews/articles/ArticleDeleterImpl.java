package jp.co.valvilio.InfoseekNews.articles;

import g.b.a.b.a_2;

import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

/**
 * Deletes an article by marking it as read in the cache.
 */
public class ArticleDeleterImpl implements ArticleDeleter
{
    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ArticleCache articleStore;

    ArticleDeleterImpl(SchedulerProvider ioScheduler,
                       SchedulerProvider mainScheduler,
                       ArticleCache articleStore)
    {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.articleStore = articleStore;
    }

    @Override
    public void deleteArticle(final String articleId)
    {
        // Nothing from this chain is returned or stored, so the work cannot be cancelled from here
        // and its outcome is not reported.
        final a_2 deleteArticle = a_2.b(emitter ->
        {
            try
            {
                this.articleStore.markAsRead(articleId);
                emitter.b();
            }
            catch (Exception e)
            {
            }
        });

        deleteArticle.f(this.ioScheduler.get())
                .c(this.mainScheduler.get())
                .d();
    }
}
