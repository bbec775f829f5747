/*
 * Supplies the domain.item ReadFlagSetter by passing the ReadFlagSetterImpl from implProvider to
 * AppModule.bindReadFlagSetter.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.item.ReadFlagSetter;
import jp.co.valvilio.InfoseekNews.domain.item.ReadFlagSetterImpl;

public final class BindReadFlagSetterFactory implements javax.inject.Provider
{
    private final AppModule module;
    private final javax.inject.Provider<ReadFlagSetterImpl> implProvider;

    public BindReadFlagSetterFactory(AppModule module, javax.inject.Provider<ReadFlagSetterImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Fetches a fresh result from implProvider on each call, so sharing depends on that provider.
     */
    @Override
    public ReadFlagSetter get()
    {
        return proxyBindReadFlagSetter(module, implProvider.get());
    }

    /**
     * The module returns impl as given; the only addition is the null check, which throws on null.
     */
    public static ReadFlagSetter proxyBindReadFlagSetter(AppModule instance, ReadFlagSetterImpl impl)
    {
        ReadFlagSetter result = instance.bindReadFlagSetter(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
