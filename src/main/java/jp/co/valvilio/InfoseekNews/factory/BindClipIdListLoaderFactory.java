package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.clips.ClipIdListLoader;
import jp.co.valvilio.InfoseekNews.domain.clips.ClipIdListLoaderImpl;

/**
 * Supplies ClipIdListLoader. AppModule.bindClipIdListLoader returns the ClipIdListLoaderImpl from
 * implProvider unchanged.
 */
public final class BindClipIdListLoaderFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<ClipIdListLoaderImpl> implProvider;

    public BindClipIdListLoaderFactory(AppModule module, h.a.a_2<ClipIdListLoaderImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Each call asks implProvider again, so reuse of one instance is decided there.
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
        f.a.b.c(result);
        return result;
    }
}
