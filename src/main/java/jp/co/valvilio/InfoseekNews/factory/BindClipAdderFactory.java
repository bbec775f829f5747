/*
 * Supplies ClipAdder by handing a ClipAdderImpl from implProvider to AppModule.bindClipAdder,
 * which returns the same object.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.clips.ClipAdder;
import jp.co.valvilio.InfoseekNews.clips.ClipAdderImpl;

public final class BindClipAdderFactory implements javax.inject.Provider
{
    private final AppModule module;
    private final javax.inject.Provider<ClipAdderImpl> implProvider;

    public BindClipAdderFactory(AppModule module, javax.inject.Provider<ClipAdderImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public ClipAdder get()
    {
        return proxyBindClipAdder(module, implProvider.get());
    }

    /**
     * The module call comes first, then the null check, so a null impl surfaces here as an
     * exception rather than later at use.
     */
    public static ClipAdder proxyBindClipAdder(AppModule instance, ClipAdderImpl impl)
    {
        ClipAdder result = instance.bindClipAdder(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
