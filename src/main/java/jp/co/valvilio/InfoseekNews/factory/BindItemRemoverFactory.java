/*
 * Supplies the domain.tab ItemRemover by passing the ItemRemoverImpl from implProvider through
 * AppModule.bindItemRemover.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.tab.ItemRemover;
import jp.co.valvilio.InfoseekNews.domain.tab.ItemRemoverImpl;

public final class BindItemRemoverFactory implements javax.inject.Provider
{
    private final AppModule module;
    private final javax.inject.Provider<ItemRemoverImpl> implProvider;

    public BindItemRemoverFactory(AppModule module, javax.inject.Provider<ItemRemoverImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Looks up implProvider on each call; the constructor only stores references and calls neither
     * the provider nor the module.
     */
    @Override
    public ItemRemover get()
    {
        return proxyBindItemRemover(module, implProvider.get());
    }

    /**
     * Rejects a null bind result by throwing.
     */
    public static ItemRemover proxyBindItemRemover(AppModule instance, ItemRemoverImpl impl)
    {
        ItemRemover result = instance.bindItemRemover(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
