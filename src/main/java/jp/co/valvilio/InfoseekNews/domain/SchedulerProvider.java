package jp.co.valvilio.InfoseekNews.domain;

import g.b.a.b.f_2;

/**
 * Injected so callers can swap schedulers; DailyStatsRecorder takes separate subscribe and observe
 * providers.
 */
public interface SchedulerProvider {
    f_2 get();
}
