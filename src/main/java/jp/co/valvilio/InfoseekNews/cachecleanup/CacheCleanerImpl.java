/*
 * Purges both caches off the calling thread. clear wraps the work in a Completable that runs on
 * the io scheduler and is observed on the main scheduler, and it returns before any deletion
 * happens. The same expiryDate string goes to both deleteExpired calls, and the clear date is
 * written to ConfigStore only after both return.
 */
package jp.co.valvilio.InfoseekNews.cachecleanup;

import io.reactivex.rxjava3.core.Completable;

import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.cache.LatestArticleListCache;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Removes expired entries from the article cache and the latest article list cache, then records
 * when the clear ran.
 */
public class CacheCleanerImpl implements CacheCleaner
{
    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final DateUtil dateUtils;
    private final ConfigStore preferences;
    private final ArticleCache articleStore;
    private final LatestArticleListCache latestArticleListCache;

    CacheCleanerImpl(SchedulerProvider ioScheduler,
                     SchedulerProvider mainScheduler,
                     DateUtil dateUtils,
                     ConfigStore preferences,
                     ArticleCache articleStore,
                     LatestArticleListCache latestArticleListCache)
    {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.dateUtils = dateUtils;
        this.preferences = preferences;
        this.articleStore = articleStore;
        this.latestArticleListCache = latestArticleListCache;
    }

    @Override
    public void clear(String expiryDate)
    {
        final Completable clearCacheAndNotify = Completable.create(emitter ->
        {
            try
            {
                // If this throws, the list cache is not purged and no date is written; the
                // Completable then ends without signalling.
                this.articleStore.deleteExpired(expiryDate);
                this.latestArticleListCache.deleteExpired(expiryDate);

                // Stored exactly as nowIso returns it, without the normalizeToUtc step that
                // ClipListLoaderImpl applies to its own sync date.
                preferences.putString("cache.last_old_cache_clear_date", this.dateUtils.nowIso());
                emitter.onComplete();
            }
            catch (Exception e)
            {
            }
        });

        // With no handlers attached, callers cannot tell when or whether the clear finished.
        clearCacheAndNotify.subscribeOn(this.ioScheduler.get())
                .observeOn(this.mainScheduler.get())
                .subscribe();
    }
}
