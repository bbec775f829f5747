package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.clips.EventTracker;
import jp.co.valvilio.InfoseekNews.domain.clips.EventTrackerImpl;

/**
 * Supplies EventTracker from the EventTrackerImpl of implProvider, passed unchanged through
 * AppModule.bindEventTracker.
 */
public final class BindEventTrackerFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<EventTrackerImpl> implProvider;

    public BindEventTrackerFactory(AppModule module, h.a.a_2<EventTrackerImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Keeps no instance; each call goes back to implProvider.
     */
    @Override
    public EventTracker get()
    {
        return proxyBindEventTracker(module, implProvider.get());
    }

    public static EventTracker proxyBindEventTracker(AppModule instance, EventTrackerImpl impl)
    {
        EventTracker result = instance.bindEventTracker(impl);
        f.a.b.c(result);
        return result;
    }
}
