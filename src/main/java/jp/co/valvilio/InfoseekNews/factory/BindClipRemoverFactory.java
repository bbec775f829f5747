package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.clips.ClipRemover;
import jp.co.valvilio.InfoseekNews.domain.clips.ClipRemoverImpl;

/**
 * Supplies ClipRemover, the ClipRemoverImpl from implProvider returned unchanged by
 * AppModule.bindClipRemover.
 */
public final class BindClipRemoverFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<ClipRemoverImpl> implProvider;

    public BindClipRemoverFactory(AppModule module, h.a.a_2<ClipRemoverImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Nothing is cached; each call goes back to implProvider.
     */
    @Override
    public ClipRemover get()
    {
        return proxyBindClipRemover(module, implProvider.get());
    }

    public static ClipRemover proxyBindClipRemover(AppModule instance, ClipRemoverImpl impl)
    {
        ClipRemover result = instance.bindClipRemover(impl);
        f.a.b.c(result);
        return result;
    }
}
