/*
 * Supplies StringItemLoader from domain.item by handing the StringItemLoaderImpl from implProvider
 * to AppModule.bindStringItemLoader.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.item.StringItemLoader;
import jp.co.valvilio.InfoseekNews.domain.item.StringItemLoaderImpl;

public final class BindStringItemLoaderFactory implements javax.inject.Provider
{
    private final AppModule module;
    private final javax.inject.Provider<StringItemLoaderImpl> implProvider;

    public BindStringItemLoaderFactory(AppModule module, javax.inject.Provider<StringItemLoaderImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Every call asks implProvider again and binds again, keeping no result between calls.
     */
    @Override
    public StringItemLoader get()
    {
        return proxyBindStringItemLoader(module, implProvider.get());
    }

    /**
     * Throws from checkNotNullFromProvides if bindStringItemLoader returns null, which happens
     * only for a null impl.
     */
    public static StringItemLoader proxyBindStringItemLoader(AppModule instance,
        StringItemLoaderImpl impl)
    {
        StringItemLoader result = instance.bindStringItemLoader(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
