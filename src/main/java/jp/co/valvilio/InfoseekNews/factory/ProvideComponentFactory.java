package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;

/**
 * Supplies ConfigStore by passing the Application from applicationProvider to
 * ServiceModule.createConfigStore.
 */
public final class ProvideComponentFactory implements javax.inject.Provider
{
    private final ServiceModule module;
    private final javax.inject.Provider<Application> applicationProvider;

    public ProvideComponentFactory(ServiceModule module, javax.inject.Provider<Application> applicationProvider)
    {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ConfigStore get()
    {
        return proxyCreateConfigStore(module, applicationProvider.get());
    }

    /**
     * Static, so creation can run without a factory instance. Each call invokes
     * createConfigStore again.
     */
    public static ConfigStore proxyCreateConfigStore(ServiceModule instance, Application application)
    {
        ConfigStore result = instance.createConfigStore(application);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
