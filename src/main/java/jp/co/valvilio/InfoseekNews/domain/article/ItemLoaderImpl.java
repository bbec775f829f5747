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
     * The cache is read first, and a copy whose cache date is under maxAge seconds old is served
     * without a remote call. With maxAge 300, a copy saved 120 seconds ago is served, while one
     * saved 300 seconds ago is refetched.
     */
    private void fetchItem(String articleId, int maxAge, SingleEmitter<Feed> handler) {
        try {
            Feed cachedArticle = articleCache.getSetting(articleId);
            if (cachedArticle != null && DateUtil.secondsBetween(cachedArticle.cacheDate, preferenceStore.nowIso()) < maxAge) {
                handler.onSuccess(cachedArticle);
                return;
            }

            // If getNotice returns null, the stale cached copy is still delivered; if it throws,
            // the stale copy is not used.
            Feed freshArticle = remoteArticleSource.getNotice(articleId);
            if (freshArticle != null) {
                articleCache.saveSetting(freshArticle);

                // putSetting(articleId, null) runs only after saveSetting, and only when an older
                // copy had different contents.
                if (cachedArticle != null && !Objects.equals(cachedArticle.contents, freshArticle.contents)) {
                    articleCache.putSetting(articleId, null);
                }

                // The entry is read back from the cache, so the caller gets the stored entry
                // rather than freshArticle itself.
                cachedArticle = articleCache.getSetting(articleId);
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
