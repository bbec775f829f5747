/*
 * Builds HealthCheckerImpl instances for injection: get() resolves the two scheduler providers and
 * the fetcher provider, then calls create, which invokes the package-private constructor.
 */
package jp.co.valvilio.InfoseekNews.domain.healthcheck;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.network.CachedFetcher;

public final class HealthCheckerFactory implements Provider<HealthCheckerImpl> {

    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<CachedFetcher> httpClientProvider;

    public HealthCheckerFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<CachedFetcher> httpClientProvider) {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public HealthCheckerImpl get() {
        // A new checker is constructed on every call.
        return create(ioSchedulerProvider.get(), mainSchedulerProvider.get(), httpClientProvider.get());
    }

    /**
     * Gives code outside the package a way to build a checker from instances it already holds.
     */
    public static HealthCheckerImpl create(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler, CachedFetcher httpClient) {
        return new HealthCheckerImpl(ioScheduler, mainScheduler, httpClient);
    }
}
