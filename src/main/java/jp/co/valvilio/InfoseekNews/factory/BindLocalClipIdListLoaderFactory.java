/*
 * Supplies LocalClipIdListLoader from the LocalClipIdListLoaderImpl of implProvider via
 * AppModule.bindLocalClipIdListLoader; ClipIdListLoader is bound by a different factory.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.clips.LocalClipIdListLoader;
import jp.co.valvilio.InfoseekNews.clips.LocalClipIdListLoaderImpl;

public final class BindLocalClipIdListLoaderFactory implements javax.inject.Provider
{
    private final AppModule module;
    private final javax.inject.Provider<LocalClipIdListLoaderImpl> implProvider;

    public BindLocalClipIdListLoaderFactory(AppModule module, javax.inject.Provider<LocalClipIdListLoaderImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Repeats the provider lookup and the bind step on every call, with no memoization.
     */
    @Override
    public LocalClipIdListLoader get()
    {
        return proxyBindLocalClipIdListLoader(module, implProvider.get());
    }

    /**
     * checkNotNullFromProvides turns a null result into an exception, so get() never returns null.
     */
    public static LocalClipIdListLoader proxyBindLocalClipIdListLoader(AppModule instance,
        LocalClipIdListLoaderImpl impl)
    {
        LocalClipIdListLoader result = instance.bindLocalClipIdListLoader(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
