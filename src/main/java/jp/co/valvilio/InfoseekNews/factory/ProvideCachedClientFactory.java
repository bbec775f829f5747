package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;

/**
 * Supplies the okhttp3.OkHttpClient built by CacheModule.provideCachedClient from the Application and a base okhttp3.OkHttpClient.
 */
public final class ProvideCachedClientFactory implements javax.inject.Provider
{
    private final CacheModule module;
    private final javax.inject.Provider<Application> applicationProvider;
    private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;

    public ProvideCachedClientFactory(CacheModule module, javax.inject.Provider<Application> applicationProvider,
        javax.inject.Provider<okhttp3.OkHttpClient> clientProvider)
    {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * Both providers are asked on every call, application first, since Java evaluates arguments
     * left to right. A new okhttp3.Cache is built each time.
     */
    @Override
    public okhttp3.OkHttpClient get()
    {
        return provideCachedClient(module, applicationProvider.get(), clientProvider.get());
    }

    /**
     * Only wraps the constructor; no instance is shared between factories.
     */
    public static ProvideCachedClientFactory create(CacheModule module,
        javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider)
    {
        return new ProvideCachedClientFactory(module, applicationProvider, clientProvider);
    }

    public static okhttp3.OkHttpClient provideCachedClient(CacheModule instance, Application application,
        okhttp3.OkHttpClient client)
    {
        okhttp3.OkHttpClient result = instance.provideCachedClient(application, client);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
