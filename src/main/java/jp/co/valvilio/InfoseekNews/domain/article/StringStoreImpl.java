/*
 * Records the current time as the closed date for a value in the settings cache, off the calling
 * thread. save runs saveLocally on the io scheduler and subscribes with no callbacks, so callers
 * get no success or failure signal. ItemLoaderImpl resets the same date to null when a notice's
 * contents change.
 */
package jp.co.valvilio.InfoseekNews.domain.article;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import jp.co.valvilio.InfoseekNews.cache.SettingsDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public class StringStoreImpl implements StringStore {

    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final DateUtil clock;
    private final SettingsDao noticeCache;

    StringStoreImpl(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                    DateUtil clock, SettingsDao noticeCache) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.clock = clock;
        this.noticeCache = noticeCache;
    }

    /**
     * Exceptions from setClosedDate or nowIso are swallowed, and handler.onComplete() is reached only after
     * setClosedDate returns.
     */
    private void saveLocally(String value, CompletableEmitter handler) {
        try {
            // The value fills the key argument, the same slot ItemLoaderImpl fills with a notice
            // type.
            noticeCache.setClosedDate(value, clock.nowIso());
            handler.onComplete();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void save(String value) {
        Completable.create(d -> saveLocally(value, d))
                .subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe();
    }

}
