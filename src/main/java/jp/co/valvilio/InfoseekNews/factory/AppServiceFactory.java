/*
 * Supplies Availability by fetching the Application from applicationProvider and passing it to
 * AppServiceModule.provideAvailability.
 */
package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;
import jp.co.valvilio.InfoseekNews.availability.Availability;

public final class AppServiceFactory implements javax.inject.Provider
{
    private final AppServiceModule module;
    private final javax.inject.Provider<Application> applicationProvider;

    public AppServiceFactory(AppServiceModule module, javax.inject.Provider<Application> applicationProvider)
    {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Asks applicationProvider and the module again on each call; nothing is cached, so each call
     * yields a new AvailabilityImpl from AppServiceModule.
     */
    @Override
    public Availability get()
    {
        return provideAppService(module, applicationProvider.get());
    }

    public static AppServiceFactory create(AppServiceModule module,
        javax.inject.Provider<Application> applicationProvider)
    {
        return new AppServiceFactory(module, applicationProvider);
    }

    /**
     * checkNotNullFromProvides throws if provideAvailability returns null, so callers never
     * receive a null Availability.
     */
    public static Availability provideAppService(AppServiceModule instance, Application application)
    {
        Availability result = instance.provideAvailability(application);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
