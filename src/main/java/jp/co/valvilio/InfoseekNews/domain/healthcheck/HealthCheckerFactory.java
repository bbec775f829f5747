package jp.co.valvilio.InfoseekNews.domain.healthcheck;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.network.CachedFetcher;

public final class HealthCheckerFactory implements a_2 {

    /**
     * The constructor is package-private, so code outside this package builds instances through
     * create.
     */
    public static HealthCheckerImpl create(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler, CachedFetcher httpClient) {
        return new HealthCheckerImpl(ioScheduler, mainScheduler, httpClient);
    }
}
