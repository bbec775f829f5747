/*
 * Supplies CacheCleaner by passing the CacheCleanerImpl that implProvider yields through
 * AppModule.bindCacheCleaner.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.cachecleanup.CacheCleaner;
import jp.co.valvilio.InfoseekNews.cachecleanup.CacheCleanerImpl;

public final class BindCacheCleanerFactory implements javax.inject.Provider
{
    private final AppModule module;
    private final javax.inject.Provider<CacheCleanerImpl> implProvider;

    public BindCacheCleanerFactory(AppModule module, javax.inject.Provider<CacheCleanerImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * implProvider is consulted here, at call time, and not in the constructor, which only stores
     * both references.
     */
    @Override
    public CacheCleaner get()
    {
        return proxyBindCacheCleaner(module, implProvider.get());
    }

    /**
     * Throws via checkNotNullFromProvides if the module returns null.
     */
    public static CacheCleaner proxyBindCacheCleaner(AppModule instance, CacheCleanerImpl impl)
    {
        CacheCleaner result = instance.bindCacheCleaner(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
