/*
 * Builds ItemLoaderImpl instances for injection: get() pulls two schedulers, a clock, a remote
 * notice source and a settings cache from five providers and hands them to create, which calls the
 * package-private constructor. The two scheduler providers are separate fields, so the work
 * scheduler and the callback scheduler are chosen independently.
 */
package jp.co.valvilio.InfoseekNews.domain.article;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.SettingsDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.data.ProviderRepository;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class ItemLoaderFactory implements Provider {
    /**
     * Supplies the scheduler that ItemLoaderImpl subscribes on to run the cache and network reads.
     */
    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<DateUtil> clockProvider;
    private final Provider<ProviderRepository> noticeRepositoryProvider;
    private final Provider<SettingsDao> noticeCacheProvider;

    public ItemLoaderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<DateUtil> clockProvider, Provider<ProviderRepository> noticeRepositoryProvider, Provider<SettingsDao> noticeCacheProvider) {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.clockProvider = clockProvider;
        this.noticeRepositoryProvider = noticeRepositoryProvider;
        this.noticeCacheProvider = noticeCacheProvider;
    }

    @Override
    public ItemLoaderImpl get() {
        // Each call asks every provider again and constructs a new loader, so two get() calls
        // never return the same ItemLoaderImpl.
        return create(ioSchedulerProvider.get(), mainSchedulerProvider.get(), clockProvider.get(), noticeRepositoryProvider.get(), noticeCacheProvider.get());
    }

    /**
     * This is the only way to build an ItemLoaderImpl outside this package; noticeRepository
     * and noticeCache are passed in this order.
     */
    public static ItemLoaderImpl create(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                        DateUtil clock, ProviderRepository noticeRepository,
                                        SettingsDao noticeCache) {
        return new ItemLoaderImpl(ioScheduler, mainScheduler, clock, noticeRepository, noticeCache);
    }
}
