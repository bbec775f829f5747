package jp.co.valvilio.InfoseekNews.domain.article;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.SettingsDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.data.ProviderRepository;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class ItemLoaderFactory implements Provider {
    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<DateUtil> preferenceStoreProvider;
    private final Provider<ProviderRepository> remoteArticleSourceProvider;
    private final Provider<SettingsDao> articleCacheProvider;

    public ItemLoaderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<DateUtil> preferenceStoreProvider, Provider<ProviderRepository> remoteArticleSourceProvider, Provider<SettingsDao> articleCacheProvider) {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.remoteArticleSourceProvider = remoteArticleSourceProvider;
        this.articleCacheProvider = articleCacheProvider;
    }

    @Override
    public ItemLoaderImpl get() {
        return create(ioSchedulerProvider.get(), mainSchedulerProvider.get(), preferenceStoreProvider.get(), remoteArticleSourceProvider.get(), articleCacheProvider.get());
    }

    /**
     * This is the only way to build an ItemLoaderImpl outside this package; remoteArticleSource
     * and articleCache are passed in this order.
     */
    public static ItemLoaderImpl create(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                        DateUtil preferenceStore, ProviderRepository remoteArticleSource,
                                        SettingsDao articleCache) {
        return new ItemLoaderImpl(ioScheduler, mainScheduler, preferenceStore, remoteArticleSource, articleCache);
    }
}
