package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.feed.TabSaver;
import jp.co.valvilio.InfoseekNews.domain.feed.TabSaverImpl;

/**
 * Supplies the domain.feed TabSaver. The imports here are the feed types, unlike
 * BindTabSaverFactory, which uses domain.tab.
 */
public final class BindFeedTabSaverFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<TabSaverImpl> implProvider;

    public BindFeedTabSaverFactory(AppModule module, h.a.a_2<TabSaverImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * implProvider is asked on every call.
     */
    @Override
    public TabSaver get()
    {
        return proxyBindFeedTabSaver(module, implProvider.get());
    }

    public static TabSaver proxyBindFeedTabSaver(AppModule instance, TabSaverImpl impl)
    {
        TabSaver result = instance.bindFeedTabSaver(impl);
        f.a.b.c(result);
        return result;
    }
}
