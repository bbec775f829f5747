/*
 * Supplies ClipRemover: implProvider yields a ClipRemoverImpl, AppModule.bindClipRemover returns
 * it unchanged as the interface, and a null result is rejected.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.clips.ClipRemover;
import jp.co.valvilio.InfoseekNews.clips.ClipRemoverImpl;

public final class BindClipRemoverFactory implements javax.inject.Provider
{
    /**
     * Kept only to reach bindClipRemover; the constructor does not check either argument for null.
     */
    private final AppModule module;
    private final javax.inject.Provider<ClipRemoverImpl> implProvider;

    public BindClipRemoverFactory(AppModule module, javax.inject.Provider<ClipRemoverImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Each call repeats the provider lookup and the bind step, because this factory caches
     * nothing.
     */
    @Override
    public ClipRemover get()
    {
        return proxyBindClipRemover(module, implProvider.get());
    }

    public static ClipRemover proxyBindClipRemover(AppModule instance, ClipRemoverImpl impl)
    {
        ClipRemover result = instance.bindClipRemover(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
