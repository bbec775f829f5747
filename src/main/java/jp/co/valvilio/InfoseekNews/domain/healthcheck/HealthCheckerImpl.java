/*
 * Fetches a status code with a cache age limit and reports whether the service is unavailable.
 * checkHealth runs checkStatus on the io scheduler, delivers the boolean on the main scheduler,
 * and adds the subscription to the inherited disposables. Only 503 counts as unavailable: 200 and
 * 500 both report false.
 */
package jp.co.valvilio.InfoseekNews.domain.healthcheck;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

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

    private void checkStatus(int maxAge, SingleEmitter<Boolean> handler) {
        try {
            // The URL comes from the named system property when it is set, otherwise from the
            // built-in default; maxAge is passed to the fetcher unchanged.
            int status = httpClient.fetchWithMaxAge(System.getProperty("newsreader.healthcheck.url", "https://api.portal.example/app/healthcheck"), maxAge);
            // 503 (Service Unavailable) のときは利用不可とみなす
            handler.onSuccess(status == 503);

        } catch (Exception e) {
            // A thrown fetch error is passed on only when handler.isDisposed() returns false.
            if (!handler.isDisposed()) {
                handler.onError(e);
            }
        }
    }

    @Override
    public Disposable checkHealth(int maxAge, HealthCheckCallback callback) {
        // The error handler is empty, so a failed fetch leaves the callback uncalled instead of
        // reporting either value.
        Disposable handler = Single.<Boolean>create(d -> checkStatus(maxAge, d))
                .subscribeOn(ioScheduler.get())
                .observeOn(mainScheduler.get())
                .subscribe(
                        callback::onResult,
                        throwable -> {
                        }
                );

        disposables.add(handler);

        return handler;
    }

}
