package jp.co.valvilio.InfoseekNews.domain.healthcheck;

import g.b.a.b.g_2;
import g.b.a.b.h_2;
import g.b.a.c.c_2;

import jp.co.valvilio.InfoseekNews.domain.BaseDisposablePresenter;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.network.CachedFetcher;

public class HealthCheckerImpl extends BaseDisposablePresenter implements HealthChecker {
    private final SchedulerProvider ioScheduler;
    private final SchedulerProvider mainScheduler;
    private final CachedFetcher httpClient;


    HealthCheckerImpl(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler, CachedFetcher httpClient) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.httpClient = httpClient;
    }

    /**
     * Only a 503 status marks the app unavailable; any other status counts as available.
     */
    private void checkStatus(int maxAge, h_2<Boolean> handler) {
        try {
            int status = httpClient.fetchWithMaxAge(System.getProperty("newsreader.healthcheck.url", "https://api.portal.example/app/healthcheck"), maxAge);
            // 503 (Service Unavailable) のときは利用不可とみなす
            handler.onSuccess(status == 503);

        } catch (Exception e) {
            // A thrown fetch error is passed on only when handler.e() returns false.
            if (!handler.e()) {
                handler.a(e);
            }
        }
    }

    @Override
    public c_2 checkHealth(int maxAge, HealthCheckCallback callback) {
        // maxAge goes to fetchWithMaxAge unchanged. The throwable lambda is empty, so a failed
        // check never calls onResult.
        c_2 handler = g_2.<Boolean>b(d -> checkStatus(maxAge, d))
                .f(ioScheduler.get())
                .c(mainScheduler.get())
                .d(
                        callback::onResult,
                        throwable -> {
                        }
                );

        disposables.b(handler);

        return handler;
    }

}
