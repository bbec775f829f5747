/*
 * Reports daily usage stats through EventTracker: the clip count, favorite publisher ids, top-tab
 * keywords and displayed tabs. execute wraps recordStats in a Completable that runs on the
 * subscribe scheduler and is observed on the observe scheduler. When a report succeeds, the
 * current ISO time is stored under rat.last_daily_stats_record_date. AndroidApplication compares
 * that value with today to decide whether to run again.
 */
package jp.co.valvilio.InfoseekNews.domain.dailystats;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public class DailyStatsRecorder implements DailyStatsRunner {
    private final SchedulerProvider subscribeScheduler;
    private final SchedulerProvider observeScheduler;
    private final ClipDao statsSource;
    private final DateUtil clock;
    private final ConfigStore preferences;
    private final PublisherStore publisherStore;
    private final TopTabStore topTabStore;
    private final EventTracker eventTracker;

    DailyStatsRecorder(SchedulerProvider subscribeScheduler, SchedulerProvider observeScheduler, DateUtil clock, ConfigStore preferences, ClipDao statsSource, PublisherStore publisherStore, TopTabStore topTabStore, EventTracker eventTracker) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.preferences = preferences;
        this.clock = clock;
        this.statsSource = statsSource;
        this.publisherStore = publisherStore;
        this.topTabStore = topTabStore;
        this.eventTracker = eventTracker;
    }

    private void recordStats(io.reactivex.rxjava3.core.CompletableEmitter emitter) {
        try {
            // When reportDailyStats returns false, the thrown exception is caught below. The date
            // is then not stored, and a later session start on the same day retries.
            if (eventTracker.reportDailyStats(statsSource.getClipCount(), publisherStore.getFavoriteIds(), topTabStore.getKeywords(), topTabStore.getDisplayedTabs())) {
                preferences.putString("rat.last_daily_stats_record_date", clock.nowIso());
                emitter.onComplete();
            } else {
                throw new StatsRecordException();
            }
        } catch (Exception e) {}
    }

    @Override
    public void execute() {
        // subscribe is called with no callbacks, so execute returns at once and the recording runs
        // asynchronously.
        io.reactivex.rxjava3.core.Completable.create(emitter -> recordStats(emitter)).subscribeOn(subscribeScheduler.get()).observeOn(observeScheduler.get()).subscribe();
    }

    private static class StatsRecordException extends Exception {
    }
}
