/*
 * Supplies the domain.tab StringListLoader; get() passes the StringListLoaderImpl from
 * implProvider through AppModule.bindStringListLoader.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.tab.StringListLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.StringListLoaderImpl;

public final class BindStringListLoaderFactory implements javax.inject.Provider
{
    private final AppModule module;
    /**
     * Resolved per call in get(); the factory stores the provider, not an impl.
     */
    private final javax.inject.Provider<StringListLoaderImpl> implProvider;

    public BindStringListLoaderFactory(AppModule module, javax.inject.Provider<StringListLoaderImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public StringListLoader get()
    {
        return proxyBindStringListLoader(module, implProvider.get());
    }

    /**
     * The bind step returns impl itself, so a null impl reaches checkNotNullFromProvides and
     * throws there.
     */
    public static StringListLoader proxyBindStringListLoader(AppModule instance, StringListLoaderImpl impl)
    {
        StringListLoader result = instance.bindStringListLoader(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
