/*
 * Builds ClipCountLoaderImpl objects from the io scheduler, main scheduler and ClipDao providers,
 * passing them positionally to provideInstance so the first scheduler is used for subscribing and
 * the second for observing.
 */
package jp.co.valvilio.InfoseekNews.clips;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class ClipCountLoaderFactory implements Provider<ClipCountLoaderImpl>
{
    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<ClipDao> clipStoreProvider;

    public ClipCountLoaderFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<ClipDao> clipStoreProvider)
    {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.clipStoreProvider = clipStoreProvider;
    }

    @Override
    public ClipCountLoaderImpl get()
    {
        // All three providers are queried on every call, so each get() returns a new loader rather
        // than a shared one.
        return provideInstance(ioSchedulerProvider.get(), mainSchedulerProvider.get(), clipStoreProvider.get());
    }

    /**
     * Public route for code outside the package, since the loader's constructor is
     * package-private.
     */
    public static ClipCountLoaderImpl provideInstance(SchedulerProvider ioScheduler,
                                                      SchedulerProvider mainScheduler,
                                                      ClipDao clipStore)
    {
        return new ClipCountLoaderImpl(ioScheduler, mainScheduler, clipStore);
    }
}
