package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.item.ReadFlagSetter;
import jp.co.valvilio.InfoseekNews.domain.item.ReadFlagSetterImpl;

/**
 * Supplies ReadFlagSetter by passing the ReadFlagSetterImpl from implProvider through
 * AppModule.bindReadFlagSetter.
 */
public final class BindReadFlagSetterFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<ReadFlagSetterImpl> implProvider;

    public BindReadFlagSetterFactory(AppModule module, h.a.a_2<ReadFlagSetterImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Each call asks implProvider again, so instance reuse is decided by that provider.
     */
    @Override
    public ReadFlagSetter get()
    {
        return proxyBindReadFlagSetter(module, implProvider.get());
    }

    public static ReadFlagSetter proxyBindReadFlagSetter(AppModule instance, ReadFlagSetterImpl impl)
    {
        ReadFlagSetter result = instance.bindReadFlagSetter(impl);
        f.a.b.c(result);
        return result;
    }
}
