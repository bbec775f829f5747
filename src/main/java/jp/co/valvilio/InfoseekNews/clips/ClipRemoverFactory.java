/*
 * Builds ClipRemoverImpl objects: get() resolves the io scheduler, main scheduler and ClipDao
 * providers and passes them in that order to provideInstance.
 */
package jp.co.valvilio.InfoseekNews.clips;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class ClipRemoverFactory implements Provider<ClipRemoverImpl>
{
    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<ClipDao> clipStoreProvider;

    public ClipRemoverFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<ClipDao> clipStoreProvider)
    {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.clipStoreProvider = clipStoreProvider;
    }

    @Override
    public ClipRemoverImpl get()
    {
        // All three providers are queried again on every call, so each get() returns a new
        // remover.
        return provideInstance(ioSchedulerProvider.get(), mainSchedulerProvider.get(), clipStoreProvider.get());
    }

    /**
     * Public so code outside this package can build one, since the constructor is package-private.
     */
    public static ClipRemoverImpl provideInstance(SchedulerProvider ioScheduler, SchedulerProvider mainScheduler,
                                                  ClipDao clipStore)
    {
        return new ClipRemoverImpl(ioScheduler, mainScheduler, clipStore);
    }
}
