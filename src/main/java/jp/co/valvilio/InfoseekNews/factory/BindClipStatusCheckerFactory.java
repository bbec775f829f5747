package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.clips.ClipStatusChecker;
import jp.co.valvilio.InfoseekNews.domain.clips.ClipStatusCheckerImpl;

/**
 * Supplies ClipStatusChecker from the ClipStatusCheckerImpl of implProvider, through
 * AppModule.bindClipStatusChecker.
 */
public final class BindClipStatusCheckerFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<ClipStatusCheckerImpl> implProvider;

    public BindClipStatusCheckerFactory(AppModule module, h.a.a_2<ClipStatusCheckerImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public ClipStatusChecker get()
    {
        return proxyBindClipStatusChecker(module, implProvider.get());
    }

    /**
     * Static, so a caller holding an AppModule and an impl can bind without building this factory.
     */
    public static ClipStatusChecker proxyBindClipStatusChecker(AppModule instance,
        ClipStatusCheckerImpl impl)
    {
        ClipStatusChecker result = instance.bindClipStatusChecker(impl);
        f.a.b.c(result);
        return result;
    }
}
