/*
 * Supplies the domain.publisher TabReset by handing the TabResetImpl from implProvider to
 * AppModule.bindTabReset.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.publisher.TabReset;
import jp.co.valvilio.InfoseekNews.domain.publisher.TabResetImpl;

public final class BindTabResetFactory implements javax.inject.Provider
{
    private final AppModule module;
    /**
     * Supplies the impl on demand, and only get() calls it.
     */
    private final javax.inject.Provider<TabResetImpl> implProvider;

    public BindTabResetFactory(AppModule module, javax.inject.Provider<TabResetImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Looks up implProvider and binds again each time; nothing is cached.
     */
    @Override
    public TabReset get()
    {
        return proxyBindTabReset(module, implProvider.get());
    }

    /**
     * Throws via checkNotNullFromProvides when the bound result is null.
     */
    public static TabReset proxyBindTabReset(AppModule instance, TabResetImpl impl)
    {
        TabReset result = instance.bindTabReset(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
