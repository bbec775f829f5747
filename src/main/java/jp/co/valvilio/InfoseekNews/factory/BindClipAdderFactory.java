package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.clips.ClipAdder;
import jp.co.valvilio.InfoseekNews.domain.clips.ClipAdderImpl;

/**
 * Supplies ClipAdder from the ClipAdderImpl of implProvider, passed unchanged via
 * AppModule.bindClipAdder.
 */
public final class BindClipAdderFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<ClipAdderImpl> implProvider;

    public BindClipAdderFactory(AppModule module, h.a.a_2<ClipAdderImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Keeps no instance; each call goes back to implProvider.
     */
    @Override
    public ClipAdder get()
    {
        return proxyBindClipAdder(module, implProvider.get());
    }

    public static ClipAdder proxyBindClipAdder(AppModule instance, ClipAdderImpl impl)
    {
        ClipAdder result = instance.bindClipAdder(impl);
        f.a.b.c(result);
        return result;
    }
}
