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
    private final DateUtil clock;
    private final ProviderRepository noticeRepository;
    private final SettingsDao noticeCache;

    ItemLoaderImpl(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                   DateUtil clock, ProviderRepository noticeRepository, SettingsDao noticeCache) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.clock = clock;
        this.noticeRepository = noticeRepository;
        this.noticeCache = noticeCache;
    }

    /**
     * The cache is read first, and a copy whose cache date is under maxAge seconds old is served
     * without a remote call. With maxAge 300, a copy saved 120 seconds ago is served, while one
     * saved 300 seconds ago is refetched.
     */
    private void fetchItem(String type, int maxAge, SingleEmitter<Feed> handler) {
        try {
            Feed cachedNotice = noticeCache.getNotice(type);
            if (cachedNotice != null && DateUtil.secondsBetween(cachedNotice.cacheDate, clock.nowIso()) < maxAge) {
                handler.onSuccess(cachedNotice);
                return;
            }

            // If getNotice returns null, the stale cached copy is still delivered; if it throws,
            // the stale copy is not used.
            Feed freshNotice = noticeRepository.getNotice(type);
            if (freshNotice != null) {
                noticeCache.saveNotice(freshNotice);

                // setClosedDate(type, null) runs only after saveNotice, and only when an older
                // copy had different contents.
                if (cachedNotice != null && !Objects.equals(cachedNotice.contents, freshNotice.contents)) {
                    noticeCache.setClosedDate(type, null);
                }

                // The entry is read back from the cache, so the caller gets the stored entry
                // rather than freshNotice itself.
                cachedNotice = noticeCache.getNotice(type);
            }

            if (cachedNotice != null) {
                handler.onSuccess(cachedNotice);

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
    public Disposable loadItem(String type, int maxAge, ItemLoaderCallback callback) {
        Disposable handler = Single.<Feed>create(d -> fetchItem(type, maxAge, d))
                .subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe(
                        callback::onLoaded,
                        throwable -> callback.onMissing(type)
                );

        disposables.add(handler);

        return handler;
    }


    private static class ItemNotFoundException extends Exception {
    }
}
