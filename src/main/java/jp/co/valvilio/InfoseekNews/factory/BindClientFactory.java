/*
 * Unlike the AppModule factories, this one holds a ServiceModule; get() delegates to the static
 * proxyBindRemoteConfigSource, which makes the module call and the null check.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.config.FirebaseRemoteConfigSource;
import jp.co.valvilio.InfoseekNews.config.RemoteConfigSource;

/**
 * Supplies RemoteConfigSource by handing the FirebaseRemoteConfigSource from implProvider to
 * ServiceModule.bindRemoteConfigSource.
 */
public final class BindClientFactory implements javax.inject.Provider
{
    private final ServiceModule module;
    private final javax.inject.Provider<FirebaseRemoteConfigSource> implProvider;

    public BindClientFactory(ServiceModule module,
        javax.inject.Provider<FirebaseRemoteConfigSource> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * A fresh implProvider lookup happens on every call, so whether the source is shared depends
     * on that provider.
     */
    @Override
    public RemoteConfigSource get()
    {
        return proxyBindRemoteConfigSource(module, implProvider.get());
    }

    /**
     * A null from bindRemoteConfigSource makes checkNotNullFromProvides throw instead of
     * returning.
     */
    public static RemoteConfigSource proxyBindRemoteConfigSource(ServiceModule instance,
        FirebaseRemoteConfigSource impl)
    {
        RemoteConfigSource result = instance.bindRemoteConfigSource(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
