/*
 * Builds LocalClipIdListLoaderImpl objects: get() resolves the io scheduler, main scheduler and
 * ClipDao providers and passes them in that order to provideInstance.
 */
package jp.co.valvilio.InfoseekNews.clips;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class LocalClipIdListLoaderFactory implements Provider<LocalClipIdListLoaderImpl>
{
    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<ClipDao> clipIdStoreProvider;

    public LocalClipIdListLoaderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<ClipDao> clipIdStoreProvider)
    {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.clipIdStoreProvider = clipIdStoreProvider;
    }

    @Override
    public LocalClipIdListLoaderImpl get()
    {
        // Each call fetches fresh values from all three providers, so every get() returns a new
        // loader.
        return provideInstance(ioSchedulerProvider.get(), mainSchedulerProvider.get(), clipIdStoreProvider.get());
    }

    /**
     * Public so code outside this package, which cannot reach the package-private constructor, can
     * build a loader from dependencies it already holds.
     */
    public static LocalClipIdListLoaderImpl provideInstance(SchedulerProvider ioScheduler,
                                                            SchedulerProvider mainScheduler,
                                                            ClipDao clipIdStore)
    {
        return new LocalClipIdListLoaderImpl(ioScheduler, mainScheduler, clipIdStore);
    }
}
