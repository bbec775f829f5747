package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.clips.LocalClipIdListLoader;
import jp.co.valvilio.InfoseekNews.domain.clips.LocalClipIdListLoaderImpl;

/**
 * Supplies LocalClipIdListLoader, a binding separate from ClipIdListLoader, from the
 * LocalClipIdListLoaderImpl that implProvider yields.
 */
public final class BindLocalClipIdListLoaderFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<LocalClipIdListLoaderImpl> implProvider;

    public BindLocalClipIdListLoaderFactory(AppModule module, h.a.a_2<LocalClipIdListLoaderImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * No instance is kept; every call goes back to implProvider.
     */
    @Override
    public LocalClipIdListLoader get()
    {
        return proxyBindLocalClipIdListLoader(module, implProvider.get());
    }

    public static LocalClipIdListLoader proxyBindLocalClipIdListLoader(AppModule instance,
        LocalClipIdListLoaderImpl impl)
    {
        LocalClipIdListLoader result = instance.bindLocalClipIdListLoader(impl);
        f.a.b.c(result);
        return result;
    }
}
