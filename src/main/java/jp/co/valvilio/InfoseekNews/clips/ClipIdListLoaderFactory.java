/*
 * Builds ClipIdListLoaderImpl objects: get() resolves the io scheduler, main scheduler and ClipDao
 * providers and passes them in that order to provideInstance.
 */
package jp.co.valvilio.InfoseekNews.clips;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class ClipIdListLoaderFactory implements Provider<ClipIdListLoaderImpl>
{
    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<ClipDao> clipIdStoreProvider;

    public ClipIdListLoaderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<ClipDao> clipIdStoreProvider)
    {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.clipIdStoreProvider = clipIdStoreProvider;
    }

    @Override
    public ClipIdListLoaderImpl get()
    {
        // Each call queries every provider again, so each get() returns a separate loader.
        return provideInstance(ioSchedulerProvider.get(), mainSchedulerProvider.get(), clipIdStoreProvider.get());
    }

    /**
     * Public so callers outside this package can build a loader from dependencies they already
     * hold; the constructor itself is package-private.
     */
    public static ClipIdListLoaderImpl provideInstance(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                                       ClipDao clipIdStore)
    {
        return new ClipIdListLoaderImpl(ioScheduler, mainScheduler, clipIdStore);
    }
}
