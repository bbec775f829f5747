/*
 * Supplies ClipIdListLoader from the ClipIdListLoaderImpl of implProvider through
 * AppModule.bindClipIdListLoader; BindLocalClipIdListLoaderFactory handles the separate local
 * variant.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.clips.ClipIdListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipIdListLoaderImpl;

public final class BindClipIdListLoaderFactory implements javax.inject.Provider
{
    private final AppModule module;
    private final javax.inject.Provider<ClipIdListLoaderImpl> implProvider;

    public BindClipIdListLoaderFactory(AppModule module, javax.inject.Provider<ClipIdListLoaderImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Delegates to the static proxy, so calling get() and calling proxyBindClipIdListLoader
     * directly go through the same binding step and null check.
     */
    @Override
    public ClipIdListLoader get()
    {
        return proxyBindClipIdListLoader(module, implProvider.get());
    }

    public static ClipIdListLoader proxyBindClipIdListLoader(AppModule instance,
        ClipIdListLoaderImpl impl)
    {
        ClipIdListLoader result = instance.bindClipIdListLoader(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
