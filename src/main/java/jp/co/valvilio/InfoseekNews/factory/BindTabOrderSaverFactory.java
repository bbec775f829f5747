package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.tab.TabOrderSaver;
import jp.co.valvilio.InfoseekNews.domain.tab.TabOrderSaverImpl;

/**
 * Supplies TabOrderSaver from the TabOrderSaverImpl of implProvider, returned unchanged by
 * AppModule.bindTabOrderSaver.
 */
public final class BindTabOrderSaverFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<TabOrderSaverImpl> implProvider;

    public BindTabOrderSaverFactory(AppModule module, h.a.a_2<TabOrderSaverImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Nothing is cached; each call asks implProvider again.
     */
    @Override
    public TabOrderSaver get()
    {
        return proxyBindTabOrderSaver(module, implProvider.get());
    }

    public static TabOrderSaver proxyBindTabOrderSaver(AppModule instance, TabOrderSaverImpl impl)
    {
        TabOrderSaver result = instance.bindTabOrderSaver(impl);
        f.a.b.c(result);
        return result;
    }
}
