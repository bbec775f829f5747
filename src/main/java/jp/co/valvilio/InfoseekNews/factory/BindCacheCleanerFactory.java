package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.cache.CacheCleaner;
import jp.co.valvilio.InfoseekNews.domain.cache.CacheCleanerImpl;

/**
 * Supplies CacheCleaner, the CacheCleanerImpl from implProvider returned unchanged by
 * AppModule.bindCacheCleaner.
 */
public final class BindCacheCleanerFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<CacheCleanerImpl> implProvider;

    public BindCacheCleanerFactory(AppModule module, h.a.a_2<CacheCleanerImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Keeps nothing; every call asks implProvider again.
     */
    @Override
    public CacheCleaner get()
    {
        return proxyBindCacheCleaner(module, implProvider.get());
    }

    public static CacheCleaner proxyBindCacheCleaner(AppModule instance, CacheCleanerImpl impl)
    {
        CacheCleaner result = instance.bindCacheCleaner(impl);
        f.a.b.c(result);
        return result;
    }
}
