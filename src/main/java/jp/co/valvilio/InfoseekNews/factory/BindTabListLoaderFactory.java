/*
 * Supplies the domain.tab TabListLoader; get() feeds the TabListLoaderImpl from implProvider into
 * AppModule.bindTabListLoader.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.tab.TabListLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.TabListLoaderImpl;

public final class BindTabListLoaderFactory implements javax.inject.Provider
{
    private final AppModule module;
    private final javax.inject.Provider<TabListLoaderImpl> implProvider;

    public BindTabListLoaderFactory(AppModule module, javax.inject.Provider<TabListLoaderImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Each call resolves implProvider again, so the returned loader is shared only if that
     * provider returns the same object.
     */
    @Override
    public TabListLoader get()
    {
        return proxyBindTabListLoader(module, implProvider.get());
    }

    /**
     * A null bind result is turned into an exception.
     */
    public static TabListLoader proxyBindTabListLoader(AppModule instance, TabListLoaderImpl impl)
    {
        TabListLoader result = instance.bindTabListLoader(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
