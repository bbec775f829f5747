package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.tab.TabSaver;
import jp.co.valvilio.InfoseekNews.domain.tab.TabSaverImpl;

/**
 * Supplies the domain.tab TabSaver, not the domain.feed one that BindFeedTabSaverFactory supplies.
 */
public final class BindTabSaverFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<TabSaverImpl> implProvider;

    public BindTabSaverFactory(AppModule module, h.a.a_2<TabSaverImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public TabSaver get()
    {
        return proxyBindNamedTabSaver(module, implProvider.get());
    }

    /**
     * Routes through AppModule.bindTabSaver and returns the TabSaverImpl unchanged.
     */
    public static TabSaver proxyBindNamedTabSaver(AppModule instance, TabSaverImpl impl)
    {
        TabSaver result = instance.bindTabSaver(impl);
        f.a.b.c(result);
        return result;
    }
}
