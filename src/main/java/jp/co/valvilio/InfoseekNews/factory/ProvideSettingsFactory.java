package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.health.HealthChecker;
import jp.co.valvilio.InfoseekNews.domain.health.HealthCheckerImpl;

public final class ProvideSettingsFactory {
    public static HealthChecker injectMembers(AppModule instance, HealthCheckerImpl checkerImpl) {
        // Whatever injectHealthCheckerImpl returns is ignored; the checker passed in is returned.
        instance.injectHealthCheckerImpl(checkerImpl);
        f.a.b.c(checkerImpl);
        return (HealthChecker) checkerImpl;
    }
}
