/*
 * Supplies ClipStatusChecker by running the ClipStatusCheckerImpl from implProvider through
 * AppModule.bindClipStatusChecker.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.clips.ClipStatusChecker;
import jp.co.valvilio.InfoseekNews.clips.ClipStatusCheckerImpl;

public final class BindClipStatusCheckerFactory implements javax.inject.Provider
{
    private final AppModule module;
    private final javax.inject.Provider<ClipStatusCheckerImpl> implProvider;

    public BindClipStatusCheckerFactory(AppModule module, javax.inject.Provider<ClipStatusCheckerImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * No caching happens here: every call asks implProvider again, so two calls return the same
     * object only if implProvider does.
     */
    @Override
    public ClipStatusChecker get()
    {
        return proxyBindClipStatusChecker(module, implProvider.get());
    }

    /**
     * Adds a null check after the module call, which returns impl as is.
     */
    public static ClipStatusChecker proxyBindClipStatusChecker(AppModule instance,
        ClipStatusCheckerImpl impl)
    {
        ClipStatusChecker result = instance.bindClipStatusChecker(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
