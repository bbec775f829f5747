package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.healthcheck.HealthChecker;
import jp.co.valvilio.InfoseekNews.domain.healthcheck.HealthCheckerImpl;

public final class ProvideSettingsFactory {
    public static HealthChecker proxyBindHealthChecker(AppModule instance, HealthCheckerImpl checkerImpl) {
        // Whatever bindHealthChecker returns is ignored; the checker passed in is returned.
        instance.bindHealthChecker(checkerImpl);
        dagger.internal.Preconditions.checkNotNullFromProvides(checkerImpl);
        return checkerImpl;
    }
}
