package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.config.FirebaseRemoteConfigSource;
import jp.co.valvilio.InfoseekNews.config.RemoteConfigSource;

/**
 * Supplies RemoteConfigSource by handing the FirebaseRemoteConfigSource from implProvider to
 * ServiceModule.bindClient.
 */
public final class BindClientFactory implements h.a.a_2
{
    private final ServiceModule module;
    private final h.a.a_2<FirebaseRemoteConfigSource> implProvider;

    public BindClientFactory(ServiceModule module,
        h.a.a_2<FirebaseRemoteConfigSource> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Calls implProvider on every request; nothing is stored between calls.
     */
    @Override
    public RemoteConfigSource get()
    {
        return proxyBindClient(module, implProvider.get());
    }

    public static RemoteConfigSource proxyBindClient(ServiceModule instance,
        FirebaseRemoteConfigSource impl)
    {
        RemoteConfigSource result = instance.bindClient(impl);
        f.a.b.c(result);
        return result;
    }
}
