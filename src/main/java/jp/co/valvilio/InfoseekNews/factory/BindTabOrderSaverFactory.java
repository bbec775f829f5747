/*
 * Supplies TabOrderSaver from domain.tab by routing the TabOrderSaverImpl of implProvider through
 * AppModule.bindTabOrderSaver.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.tab.TabOrderSaver;
import jp.co.valvilio.InfoseekNews.domain.tab.TabOrderSaverImpl;

public final class BindTabOrderSaverFactory implements javax.inject.Provider
{
    private final AppModule module;
    private final javax.inject.Provider<TabOrderSaverImpl> implProvider;

    public BindTabOrderSaverFactory(AppModule module, javax.inject.Provider<TabOrderSaverImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Calls implProvider anew on every request; this class keeps no instance.
     */
    @Override
    public TabOrderSaver get()
    {
        return proxyBindTabOrderSaver(module, implProvider.get());
    }

    /**
     * A static route with the same result as get(): the impl unchanged, or an exception if it is
     * null.
     */
    public static TabOrderSaver proxyBindTabOrderSaver(AppModule instance, TabOrderSaverImpl impl)
    {
        TabOrderSaver result = instance.bindTabOrderSaver(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
