/*
 * Builds StringStoreImpl instances for injection from providers of two schedulers, a clock and a
 * settings cache; get() resolves all four providers and delegates to create, which calls the
 * package-private constructor.
 */
package jp.co.valvilio.InfoseekNews.domain.article;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.SettingsDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class StringStoreFactory implements Provider {
    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<DateUtil> clockProvider;
    private final Provider<SettingsDao> noticeCacheProvider;

    public StringStoreFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<DateUtil> clockProvider, Provider<SettingsDao> noticeCacheProvider) {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.clockProvider = clockProvider;
        this.noticeCacheProvider = noticeCacheProvider;
    }

    @Override
    public StringStoreImpl get() {
        // Every call resolves the providers again and constructs a new StringStoreImpl.
        return create(ioSchedulerProvider.get(), mainSchedulerProvider.get(), clockProvider.get(), noticeCacheProvider.get());
    }

    /**
     * Lets code outside this package build a StringStoreImpl from instances it already holds.
     */
    public static StringStoreImpl create(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                         DateUtil clock, SettingsDao noticeCache) {
        return new StringStoreImpl(ioScheduler, mainScheduler, clock, noticeCache);
    }
}
