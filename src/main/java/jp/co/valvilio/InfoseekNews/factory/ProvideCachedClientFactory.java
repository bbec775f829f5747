package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;

/**
 * Supplies the j.d0 built by CacheModule.provideCachedClient from the Application and a base j.d0.
 */
public final class ProvideCachedClientFactory implements h.a.a_2
{
    private final CacheModule module;
    private final h.a.a_2<Application> applicationProvider;
    private final h.a.a_2<j.d0> clientProvider;

    public ProvideCachedClientFactory(CacheModule module, h.a.a_2<Application> applicationProvider,
        h.a.a_2<j.d0> clientProvider)
    {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * Both providers are asked on every call, application first, since Java evaluates arguments
     * left to right. A new j.d_2 is built each time.
     */
    @Override
    public j.d0 get()
    {
        return provideCachedClient(module, applicationProvider.get(), clientProvider.get());
    }

    /**
     * Only wraps the constructor; no instance is shared between factories.
     */
    public static ProvideCachedClientFactory create(CacheModule module,
        h.a.a_2<Application> applicationProvider, h.a.a_2<j.d0> clientProvider)
    {
        return new ProvideCachedClientFactory(module, applicationProvider, clientProvider);
    }

    public static j.d0 provideCachedClient(CacheModule instance, Application application,
        j.d0 client)
    {
        j.d0 result = instance.provideCachedClient(application, client);
        f.a.b.c(result);
        return result;
    }
}
