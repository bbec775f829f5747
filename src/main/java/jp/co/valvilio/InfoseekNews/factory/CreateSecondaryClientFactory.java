/*
 * Holds a ServiceModule and an Application provider; both get() and the static proxy end in
 * createUserPreferences followed by a null check.
 */
package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;

/**
 * Supplies UserPreferences by passing the Application to ServiceModule.createUserPreferences.
 */
public final class CreateSecondaryClientFactory implements javax.inject.Provider
{
    private final ServiceModule module;
    /**
     * Consulted on each get() call and never in the constructor.
     */
    private final javax.inject.Provider<Application> applicationProvider;

    public CreateSecondaryClientFactory(ServiceModule module, javax.inject.Provider<Application> applicationProvider)
    {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Each call asks applicationProvider and runs createUserPreferences again; this factory caches
     * nothing.
     */
    @Override
    public UserPreferences get()
    {
        return proxyCreateUserPreferences(module, applicationProvider.get());
    }

    /**
     * Lets a caller with its own ServiceModule and Application build UserPreferences directly; a
     * null from createUserPreferences makes checkNotNullFromProvides throw.
     */
    public static UserPreferences proxyCreateUserPreferences(ServiceModule instance,
        Application application)
    {
        UserPreferences result = instance.createUserPreferences(application);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
