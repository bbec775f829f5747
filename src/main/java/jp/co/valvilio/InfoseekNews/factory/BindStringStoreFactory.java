package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.store.StringStore;
import jp.co.valvilio.InfoseekNews.domain.store.StringStoreImpl;

/**
 * Supplies StringStore, the StringStoreImpl from implProvider returned as is by
 * AppModule.bindStringStore.
 */
public final class BindStringStoreFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<StringStoreImpl> implProvider;

    public BindStringStoreFactory(AppModule module, h.a.a_2<StringStoreImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Nothing is stored here; each call goes back to implProvider.
     */
    @Override
    public StringStore get()
    {
        return proxyBindStringStore(module, implProvider.get());
    }

    public static StringStore proxyBindStringStore(AppModule instance, StringStoreImpl impl)
    {
        StringStore result = instance.bindStringStore(impl);
        f.a.b.c(result);
        return result;
    }
}
