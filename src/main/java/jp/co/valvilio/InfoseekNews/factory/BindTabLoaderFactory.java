package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.tab.TabLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.TabLoaderImpl;

/**
 * Supplies TabLoader from the TabLoaderImpl that implProvider yields, via AppModule.bindTabLoader.
 */
public final class BindTabLoaderFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<TabLoaderImpl> implProvider;

    public BindTabLoaderFactory(AppModule module, h.a.a_2<TabLoaderImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Keeps no instance; every call asks implProvider again.
     */
    @Override
    public TabLoader get()
    {
        return proxyBindTabLoader(module, implProvider.get());
    }

    public static TabLoader proxyBindTabLoader(AppModule instance, TabLoaderImpl impl)
    {
        TabLoader result = instance.bindTabLoader(impl);
        f.a.b.c(result);
        return result;
    }
}
