package jp.co.valvilio.InfoseekNews.domain.dailystats;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Creates DailyStatsRecorder with arguments in its constructor's order. It is needed because that
 * constructor is package-private.
 */
public final class DailyStatsRecorderFactory implements a_2 {
    public static DailyStatsRecorder create(SchedulerProvider subscribeScheduler, SchedulerProvider observeScheduler, DateUtil clock, ConfigStore preferences, ClipDao statsSource, PublisherStore accountInfo, TopTabStore appConfig, EventTracker validator) {
        return new DailyStatsRecorder(subscribeScheduler, observeScheduler, clock, preferences, statsSource, accountInfo, appConfig, validator);
    }
}
