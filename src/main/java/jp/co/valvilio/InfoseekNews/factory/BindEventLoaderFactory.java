package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.clips.ClipListLoaderImpl;
import jp.co.valvilio.InfoseekNews.domain.clips.EventLoader;

/**
 * Supplies EventLoader from a ClipListLoaderImpl, the type AppModule.bindEventLoader takes. Both
 * signatures change together.
 */
public final class BindEventLoaderFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<ClipListLoaderImpl> implProvider;

    public BindEventLoaderFactory(AppModule module, h.a.a_2<ClipListLoaderImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Every call asks implProvider again.
     */
    @Override
    public EventLoader get()
    {
        return proxyBindEventLoader(module, implProvider.get());
    }

    public static EventLoader proxyBindEventLoader(AppModule instance, ClipListLoaderImpl impl)
    {
        EventLoader result = instance.bindEventLoader(impl);
        f.a.b.c(result);
        return result;
    }
}
