/*
 * Supplies the domain.tab TabLoader by passing the TabLoaderImpl from implProvider to
 * AppModule.bindTabLoader.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.tab.TabLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.TabLoaderImpl;

public final class BindTabLoaderFactory implements javax.inject.Provider
{
    private final AppModule module;
    private final javax.inject.Provider<TabLoaderImpl> implProvider;

    public BindTabLoaderFactory(AppModule module, javax.inject.Provider<TabLoaderImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * The provider lookup and the binding happen on each call, not at construction.
     */
    @Override
    public TabLoader get()
    {
        return proxyBindTabLoader(module, implProvider.get());
    }

    /**
     * bindTabLoader returns impl as is, and checkNotNullFromProvides throws if that is null.
     */
    public static TabLoader proxyBindTabLoader(AppModule instance, TabLoaderImpl impl)
    {
        TabLoader result = instance.bindTabLoader(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
