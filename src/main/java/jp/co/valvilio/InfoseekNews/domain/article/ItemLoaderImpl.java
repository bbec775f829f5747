package jp.co.valvilio.InfoseekNews.domain.article;

import java.util.Objects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.valvilio.InfoseekNews.cache.SettingsDao;
import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.entity.Feed;
import jp.co.valvilio.InfoseekNews.data.ProviderRepository;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public class ItemLoaderImpl extends BaseDisposablePresenter implements ItemLoader {
    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final DateUtil preferenceStore;
    private final ProviderRepository remoteArticleSource;
    private final SettingsDao articleCache;

    ItemLoaderImpl(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                   DateUtil preferenceStore, ProviderRepository remoteArticleSource, SettingsDao articleCache) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.preferenceStore = preferenceStore;
        this.remoteArticleSource = remoteArticleSource;
        this.articleCache = articleCache;
    }

    /**
     * The cache is read first, and a copy whose slug time is under maxAge seconds old is served
     * without a remote call. With maxAge 300, a copy saved 120 seconds ago is served, while one
     * saved 300 seconds ago is refetched.
     */
    private void fetchItem(String articleId, int maxAge, SingleEmitter<Feed> handler) {
        try {
            Feed cachedArticle = articleCache.getNotice(articleId);
            if (cachedArticle != null && DateUtil.secondsBetween(cachedArticle.slug, preferenceStore.nowIso()) < maxAge) {
                handler.onSuccess(cachedArticle);
                return;
            }

            // If getProvider returns null, the stale cached copy is still delivered; if it throws,
            // the stale copy is not used.
            Feed freshArticle = remoteArticleSource.getProvider(articleId);
            if (freshArticle != null) {
                articleCache.saveNotice(freshArticle);

                // setClosedDate(articleId, null) runs only after saveNotice, and only when an older
                // copy had a different label.
                if (cachedArticle != null && !Objects.equals(cachedArticle.label, freshArticle.label)) {
                    articleCache.setClosedDate(articleId, null);
                }

                // The entry is read back from the cache, so the caller gets the stored entry
                // rather than freshArticle itself.
                cachedArticle = articleCache.getNotice(articleId);
            }

            if (cachedArticle != null) {
                handler.onSuccess(cachedArticle);

            } else {
                throw new ItemNotFoundException();
            }

        } catch (Exception e) {
            if (!handler.isDisposed()) {
                handler.onError(e);
            }
        }
    }

    @Override
    public Disposable loadItem(String articleId, int maxAge, ItemLoaderCallback callback) {
        Disposable handler = Single.<Feed>create(d -> fetchItem(articleId, maxAge, d))
                .subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe(
                        callback::onLoaded,
                        throwable -> callback.onMissing(articleId)
                );

        disposables.add(handler);

        return handler;
    }


    private static class ItemNotFoundException extends Exception {
    }
}
