/*
 * Supplies ClipSaver from an EventReporter: implProvider yields the EventReporter, and
 * AppModule.bindClipSaver returns that same object under the ClipSaver type.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.clips.ClipSaver;
import jp.co.valvilio.InfoseekNews.clips.EventReporter;

public final class BindClipSaverFactory implements javax.inject.Provider
{
    private final AppModule module;
    /**
     * Provides the EventReporter, not a class named after ClipSaver.
     */
    private final javax.inject.Provider<EventReporter> implProvider;

    public BindClipSaverFactory(AppModule module, javax.inject.Provider<EventReporter> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public ClipSaver get()
    {
        return proxyBindClipSaver(module, implProvider.get());
    }

    /**
     * checkNotNullFromProvides throws if the bind step yields null.
     */
    public static ClipSaver proxyBindClipSaver(AppModule instance, EventReporter impl)
    {
        ClipSaver result = instance.bindClipSaver(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
