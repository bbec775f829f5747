/*
 * Delivers a related-article list for an article id, reading the local store first and asking the
 * remote repository only when the stored copy is missing or too old. load runs that step in a
 * Single on the work scheduler and hands the result to the callback on the UI scheduler. It also
 * registers the task with the inherited disposables collection as well as returning it.
 */
package jp.co.valvilio.InfoseekNews.domain.article;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.cache.RelatedArticleStore;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.data.NewsRepository;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.entity.ArticleLinkList;

public class ArticleLoaderImpl extends BaseDisposablePresenter implements ArticleLoader {

    private final SchedulerProvider workScheduler;
    private final SchedulerProvider uiScheduler;
    private final DateUtil clock;
    private final NewsRepository remoteStore;
    private final RelatedArticleStore cache;

    ArticleLoaderImpl(
            SchedulerProvider workScheduler,
            SchedulerProvider uiScheduler,
            DateUtil clock,
            NewsRepository remoteStore,
            RelatedArticleStore cache
    ) {
        this.workScheduler = workScheduler;
        this.uiScheduler = uiScheduler;
        this.clock = clock;
        this.remoteStore = remoteStore;
        this.cache = cache;
    }

    private void loadInBackground(String articleId, int size, int maxAgeSeconds, SingleEmitter<ArticleLinkList> emitter) {
        try {
            ArticleLinkList cachedItem = cache.loadRelatedArticles(articleId, size);
            // Refetch only when nothing is cached or the cached copy is too old
            if (cachedItem == null
                    || DateUtil.secondsBetween(cachedItem.cacheDate, clock.nowIso()) >= maxAgeSeconds) {
                // A null remote result leaves any stale stored copy to be delivered, while a
                // remote exception goes straight to the error path. Example: with maxAgeSeconds
                // 300, a copy 200 seconds old is used as is, and one 300 or more seconds old
                // triggers this fetch.
                ArticleLinkList remoteItem = remoteStore.getRelatedArticles(articleId, size);
                if (remoteItem != null) {
                    cache.saveRelatedArticles(remoteItem);
                    // The list is read again by id and size after saving, so the caller gets what
                    // the store returns rather than remoteItem itself.
                    cachedItem = cache.loadRelatedArticles(articleId, size);
                }
            }
            if (cachedItem == null) {
                throw new ArticleNotFoundException();
            }
            emitter.onSuccess(cachedItem);
        } catch (Exception e) {
            // RxJava sends onError on a disposed emitter to its global error handler, and this
            // check keeps cancelled loads out of it.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    @Override
    public Disposable load(String articleId, int size, int maxAgeSeconds, ArticleLoadCallback results) {
        Disposable task = Single.<ArticleLinkList>create(emitter -> loadInBackground(articleId, size, maxAgeSeconds, emitter))
                .subscribeOn(workScheduler.get())
                .observeOn(uiScheduler.get())
                .subscribe(
                        results::onSuccess,
                        throwable -> {
                            // The throwable is dropped, so a missing article and a failed fetch
                            // look the same to the caller.
                            results.onError();
                        }
                );
        disposables.add(task);
        return task;
    }

    private static class ArticleNotFoundException extends Exception {
    }

}
