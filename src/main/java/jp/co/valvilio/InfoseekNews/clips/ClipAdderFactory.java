/*
 * Builds ClipAdderImpl objects: get() resolves the io scheduler, main scheduler and ClipDao
 * providers and passes them in that order to provideInstance.
 */
package jp.co.valvilio.InfoseekNews.clips;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class ClipAdderFactory implements Provider<ClipAdderImpl>
{
    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<ClipDao> clipStoreProvider;

    public ClipAdderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<ClipDao> clipStoreProvider)
    {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.clipStoreProvider = clipStoreProvider;
    }

    @Override
    public ClipAdderImpl get()
    {
        // New values are fetched from each provider on every call, so every get() yields a
        // separate instance.
        return provideInstance(ioSchedulerProvider.get(), mainSchedulerProvider.get(), clipStoreProvider.get());
    }

    /**
     * Public so code outside this package can build one despite the package-private constructor.
     */
    public static ClipAdderImpl provideInstance(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                                ClipDao clipStore)
    {
        return new ClipAdderImpl(ioScheduler, mainScheduler, clipStore);
    }
}
