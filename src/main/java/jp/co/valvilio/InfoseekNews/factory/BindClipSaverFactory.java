package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.clips.ClipSaver;
import jp.co.valvilio.InfoseekNews.domain.clips.EventReporter;

/**
 * Supplies ClipSaver from an EventReporter, matching the parameter type of
 * AppModule.bindClipSaver. Both must change together.
 */
public final class BindClipSaverFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<EventReporter> implProvider;

    public BindClipSaverFactory(AppModule module, h.a.a_2<EventReporter> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Nothing is cached; implProvider is asked on each call.
     */
    @Override
    public ClipSaver get()
    {
        return proxyBindClipSaver(module, implProvider.get());
    }

    public static ClipSaver proxyBindClipSaver(AppModule instance, EventReporter impl)
    {
        ClipSaver result = instance.bindClipSaver(impl);
        f.a.b.c(result);
        return result;
    }
}
