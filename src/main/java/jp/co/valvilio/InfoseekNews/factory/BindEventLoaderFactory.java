/*
 * Supplies EventLoader by taking a ClipListLoaderImpl from implProvider and passing it through
 * AppModule.bindEventLoader unchanged.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.clips.ClipListLoaderImpl;
import jp.co.valvilio.InfoseekNews.clips.EventLoader;

public final class BindEventLoaderFactory implements javax.inject.Provider
{
    private final AppModule module;
    /**
     * ClipListLoaderImpl must be assignable to EventLoader, since bindEventLoader returns it as
     * that type.
     */
    private final javax.inject.Provider<ClipListLoaderImpl> implProvider;

    public BindEventLoaderFactory(AppModule module, javax.inject.Provider<ClipListLoaderImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public EventLoader get()
    {
        return proxyBindEventLoader(module, implProvider.get());
    }

    /**
     * Returns the module's result after checkNotNullFromProvides, which throws on null.
     */
    public static EventLoader proxyBindEventLoader(AppModule instance, ClipListLoaderImpl impl)
    {
        EventLoader result = instance.bindEventLoader(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
