package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.feed.TabReset;
import jp.co.valvilio.InfoseekNews.domain.feed.TabResetImpl;

/**
 * Supplies TabReset, the TabResetImpl from implProvider returned as is by AppModule.bindTabReset.
 */
public final class BindTabResetFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<TabResetImpl> implProvider;

    public BindTabResetFactory(AppModule module, h.a.a_2<TabResetImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Keeps no instance; every call goes back to implProvider.
     */
    @Override
    public TabReset get()
    {
        return proxyBindTabReset(module, implProvider.get());
    }

    public static TabReset proxyBindTabReset(AppModule instance, TabResetImpl impl)
    {
        TabReset result = instance.bindTabReset(impl);
        f.a.b.c(result);
        return result;
    }
}
