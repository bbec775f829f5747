/*
 * The factory is named after an event tracker, but get() returns a TopicClipSaver, so look up
 * bindTopicClipSaver when tracing where that type comes from.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.clips.TopicClipSaver;
import jp.co.valvilio.InfoseekNews.clips.EventTrackerImpl;

/**
 * Supplies TopicClipSaver from the EventTrackerImpl of implProvider, passed unchanged through
 * AppModule.bindTopicClipSaver.
 */
public final class BindEventTrackerFactory implements javax.inject.Provider
{
    private final AppModule module;
    private final javax.inject.Provider<EventTrackerImpl> implProvider;

    public BindEventTrackerFactory(AppModule module, javax.inject.Provider<EventTrackerImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Each call resolves implProvider anew and binds again; nothing is stored between calls.
     */
    @Override
    public TopicClipSaver get()
    {
        return proxyBindTopicClipSaver(module, implProvider.get());
    }

    /**
     * A null from bindTopicClipSaver triggers an exception in checkNotNullFromProvides rather than
     * a null return.
     */
    public static TopicClipSaver proxyBindTopicClipSaver(AppModule instance, EventTrackerImpl impl)
    {
        TopicClipSaver result = instance.bindTopicClipSaver(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
