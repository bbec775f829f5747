/*
 * A Provider that builds a new DailyStatsRecorder on every get call, pulling each dependency from
 * its own Provider at that moment. The static create builds one directly from ready values, with
 * arguments in the same order as the recorder's constructor.
 */
package jp.co.valvilio.InfoseekNews.domain.dailystats;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class DailyStatsRecorderFactory implements Provider<DailyStatsRecorder> {
    /**
     * Both scheduler providers have the same type, so their order matters: the first becomes the
     * subscribe scheduler and the second the observe scheduler. Swapping them compiles but changes
     * which thread does the work.
     */
    private final Provider<SchedulerProvider> subscribeSchedulerProvider;
    private final Provider<SchedulerProvider> observeSchedulerProvider;
    private final Provider<DateUtil> clockProvider;
    private final Provider<ConfigStore> preferencesProvider;
    private final Provider<ClipDao> statsSourceProvider;
    private final Provider<PublisherStore> publisherStoreProvider;
    private final Provider<TopTabStore> topTabStoreProvider;
    private final Provider<EventTracker> eventTrackerProvider;

    public DailyStatsRecorderFactory(Provider<SchedulerProvider> subscribeSchedulerProvider, Provider<SchedulerProvider> observeSchedulerProvider, Provider<DateUtil> clockProvider, Provider<ConfigStore> preferencesProvider, Provider<ClipDao> statsSourceProvider, Provider<PublisherStore> publisherStoreProvider, Provider<TopTabStore> topTabStoreProvider, Provider<EventTracker> eventTrackerProvider) {
        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
        this.observeSchedulerProvider = observeSchedulerProvider;
        this.clockProvider = clockProvider;
        this.preferencesProvider = preferencesProvider;
        this.statsSourceProvider = statsSourceProvider;
        this.publisherStoreProvider = publisherStoreProvider;
        this.topTabStoreProvider = topTabStoreProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    @Override
    public DailyStatsRecorder get() {
        // Every call asks each provider again, so whether dependencies are shared between
        // recorders depends on the providers passed in.
        return create(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), clockProvider.get(), preferencesProvider.get(), statsSourceProvider.get(), publisherStoreProvider.get(), topTabStoreProvider.get(), eventTrackerProvider.get());
    }

    /**
     * create is public while the DailyStatsRecorder constructor is package-private, so callers
     * outside this package build recorders through here.
     */
    public static DailyStatsRecorder create(SchedulerProvider subscribeScheduler, SchedulerProvider observeScheduler, DateUtil clock, ConfigStore preferences, ClipDao statsSource, PublisherStore publisherStore, TopTabStore topTabStore, EventTracker eventTracker) {
        return new DailyStatsRecorder(subscribeScheduler, observeScheduler, clock, preferences, statsSource, publisherStore, topTabStore, eventTracker);
    }
}
