/*
 * The background step reads the stored CategoryFilterList for a genre and fetches topics and
 * articles from the section repository when that copy is missing or at least maxAgeSeconds old. It
 * stores what it fetched and emits whether anything was written. refreshTopics runs that step on
 * the work scheduler and delivers on the UI scheduler, mapping the Boolean to onResult and any
 * error to onCheckFailed.
 */
package jp.co.valvilio.InfoseekNews.domain.item;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.cache.ArticleCache;
import jp.co.valvilio.InfoseekNews.cache.ItemCache;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.data.SectionRepository;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.entity.CategoryFilterList;

/**
 * Refreshes the cached CategoryFilterList for a genre when it is missing or stale. Any articles
 * that come with it are stored too.
 */
public class ReadFlagSetterImpl extends BaseDisposablePresenter implements ReadFlagSetter {

    private final SchedulerProvider workScheduler;
    private final SchedulerProvider uiScheduler;
    private final DateUtil clock;
    private final SectionRepository sectionRepository;
    private final ItemCache cache;

    private final ArticleCache articleCache;

    ReadFlagSetterImpl(
            SchedulerProvider workScheduler,
            SchedulerProvider uiScheduler,
            DateUtil clock,
            SectionRepository sectionRepository,
            ItemCache cache,
            ArticleCache articleCache
    ) {
        this.workScheduler = workScheduler;
        this.uiScheduler = uiScheduler;
        this.clock = clock;
        this.sectionRepository = sectionRepository;
        this.cache = cache;
        this.articleCache = articleCache;
    }

    private void refreshTopicsInBackground(String genre, int maxAgeSeconds, SingleEmitter<Boolean> emitter) {
        try {
            // This stays false when the stored copy is fresh, so onResult(false) means nothing was
            // fetched; it becomes true only after new topics are stored.
            boolean dirty = false;
            CategoryFilterList cachedItem = cache.getItem(genre);
            // Refetch only when nothing is cached or the cached copy is too old
            if (cachedItem == null
                    || DateUtil.secondsBetween(cachedItem.cacheDate, clock.nowIso()) >= maxAgeSeconds) {
                SectionRepository.SectionResult remoteData = sectionRepository.getTopics(genre);
                // A null result or null topics fails the whole refresh even when a stale copy is
                // stored, and nothing is saved in that case.
                if (remoteData == null || remoteData.topics == null) {
                    throw new ReadFlagNotFoundException();
                }
                if (remoteData.articles != null) {
                    // Articles are saved before the topics, so if putItem throws, the articles
                    // stay stored while the callback reports onCheckFailed.
                    articleCache.saveArticles(remoteData.articles);
                }
                cache.putItem(remoteData.topics);
                dirty = true;
            }
            emitter.onSuccess(dirty);
        } catch (Exception e) {
            // Skipping onError after disposal keeps a cancelled refresh out of RxJava's global
            // error handler.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    @Override
    public Disposable refreshTopics(String genre, int maxAgeSeconds, ReadFlagCallback results) {
        Disposable task = Single.<Boolean>create(emitter -> refreshTopicsInBackground(genre, maxAgeSeconds, emitter))
                .subscribeOn(workScheduler.get())
                .observeOn(uiScheduler.get())
                .subscribe(
                        results::onResult,
                        throwable -> {
                            results.onCheckFailed();
                        }
                );
        disposables.add(task);
        return task;
    }

    private static class ReadFlagNotFoundException extends Exception {
    }

}
