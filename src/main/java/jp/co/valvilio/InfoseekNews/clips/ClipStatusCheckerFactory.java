/*
 * Builds ClipStatusCheckerImpl objects: get() resolves the io scheduler, main scheduler and
 * ClipDao providers and forwards them in that order to provideInstance, which calls the
 * package-private constructor.
 */
package jp.co.valvilio.InfoseekNews.clips;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class ClipStatusCheckerFactory implements Provider<ClipStatusCheckerImpl>
{
    private final Provider<SchedulerProvider> ioSchedulerProvider;
    private final Provider<SchedulerProvider> mainSchedulerProvider;
    private final Provider<ClipDao> clipStoreProvider;

    public ClipStatusCheckerFactory(Provider<SchedulerProvider> ioSchedulerProvider, Provider<SchedulerProvider> mainSchedulerProvider, Provider<ClipDao> clipStoreProvider)
    {
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.clipStoreProvider = clipStoreProvider;
    }

    @Override
    public ClipStatusCheckerImpl get()
    {
        // Providers are queried on every call, so each get() returns a separate checker instead of
        // a shared one.
        return provideInstance(ioSchedulerProvider.get(), mainSchedulerProvider.get(), clipStoreProvider.get());
    }

    /**
     * Public route for code outside the package that already holds the two schedulers and the
     * ClipDao.
     */
    public static ClipStatusCheckerImpl provideInstance(SchedulerProvider ioScheduler,
                                                        SchedulerProvider mainScheduler,
                                                        ClipDao clipStore)
    {
        return new ClipStatusCheckerImpl(ioScheduler, mainScheduler, clipStore);
    }
}
