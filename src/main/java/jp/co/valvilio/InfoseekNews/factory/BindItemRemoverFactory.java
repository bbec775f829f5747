package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.tab.ItemRemover;
import jp.co.valvilio.InfoseekNews.domain.tab.ItemRemoverImpl;

/**
 * Supplies ItemRemover, the ItemRemoverImpl from implProvider returned unchanged by
 * AppModule.bindItemRemover.
 */
public final class BindItemRemoverFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<ItemRemoverImpl> implProvider;

    public BindItemRemoverFactory(AppModule module, h.a.a_2<ItemRemoverImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * No instance is kept here; every call goes back to implProvider.
     */
    @Override
    public ItemRemover get()
    {
        return proxyBindItemRemover(module, implProvider.get());
    }

    public static ItemRemover proxyBindItemRemover(AppModule instance, ItemRemoverImpl impl)
    {
        ItemRemover result = instance.bindItemRemover(impl);
        f.a.b.c(result);
        return result;
    }
}
