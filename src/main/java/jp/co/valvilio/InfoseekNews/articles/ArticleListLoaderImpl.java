package jp.co.valvilio.InfoseekNews.articles;

import g.b.a.b.g_2;

import g.b.a.c.c_2;

import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.interactor.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.interactor.SchedulerProvider;

/**
 * Reads the read-article ids from the local cache only. No remote source is involved.
 */
public class ArticleListLoaderImpl extends BaseDisposablePresenter implements ArticleListLoader
{
    private static class MissingArticleListException extends Exception {}

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final ArticleCache idStore;

    ArticleListLoaderImpl(final SchedulerProvider ioScheduler, final SchedulerProvider mainScheduler, final ArticleCache idStore)
    {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.idStore = idStore;
    }

    @Override
    public c_2 loadArticleIds(final ArticleIdsCallback callback)
    {
        final g_2<List<String>> fetchArticleIds = g_2.b(emitter ->
        {
            try
            {
                final List<String> ids = this.idStore.getReadArticleIds();
                // A null list becomes an error, while an empty list is still delivered as success.
                if( ids == null )
                {
                    throw new MissingArticleListException();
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
        final c_2 task = fetchArticleIds
                .f(this.ioScheduler.get())
                .c(this.mainScheduler.get())
                .d(callback::onReadArticleIdsLoaded, err -> { });

        // Kept in disposables for this presenter, and also returned to the caller.
        this.disposables.b(task);
        return task;
    }
}
