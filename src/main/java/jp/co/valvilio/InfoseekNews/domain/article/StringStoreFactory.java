package jp.co.valvilio.InfoseekNews.domain.article;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.SettingsDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class StringStoreFactory implements Provider {
    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<DateUtil> preferenceStoreProvider;
    private final Provider<SettingsDao> articleCacheProvider;

    public StringStoreFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<DateUtil> preferenceStoreProvider, Provider<SettingsDao> articleCacheProvider) {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.articleCacheProvider = articleCacheProvider;
    }

    @Override
    public StringStoreImpl get() {
        return create(ioSchedulerProvider.get(), mainSchedulerProvider.get(), preferenceStoreProvider.get(), articleCacheProvider.get());
    }

    /**
     * Exposes the package-private constructor and passes the arguments through unchanged, in the
     * same order.
     */
    public static StringStoreImpl create(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                         DateUtil preferenceStore, SettingsDao articleCache) {
        return new StringStoreImpl(ioScheduler, mainScheduler, preferenceStore, articleCache);
    }
}
