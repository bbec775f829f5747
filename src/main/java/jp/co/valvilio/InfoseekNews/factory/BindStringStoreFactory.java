/*
 * Supplies the domain.article StringStore by routing the StringStoreImpl from implProvider through
 * AppModule.bindStringStore.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.article.StringStore;
import jp.co.valvilio.InfoseekNews.domain.article.StringStoreImpl;

public final class BindStringStoreFactory implements javax.inject.Provider
{
    /**
     * Used only to call bindStringStore.
     */
    private final AppModule module;
    private final javax.inject.Provider<StringStoreImpl> implProvider;

    public BindStringStoreFactory(AppModule module, javax.inject.Provider<StringStoreImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * No caching happens: each call looks up implProvider and binds again.
     */
    @Override
    public StringStore get()
    {
        return proxyBindStringStore(module, implProvider.get());
    }

    /**
     * Returns the impl unchanged after checkNotNullFromProvides, which throws on null.
     */
    public static StringStore proxyBindStringStore(AppModule instance, StringStoreImpl impl)
    {
        StringStore result = instance.bindStringStore(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
