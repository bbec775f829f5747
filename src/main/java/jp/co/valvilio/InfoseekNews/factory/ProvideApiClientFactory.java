package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.network.CachedFetcher;

/**
 * Supplies CachedFetcher. CacheModule.provideApiClient wraps the j.d0 from clientProvider in a new
 * HttpCachedFetcher.
 */
public final class ProvideApiClientFactory implements h.a.a_2
{
    private final CacheModule module;
    private final h.a.a_2<j.d0> clientProvider;

    public ProvideApiClientFactory(CacheModule module, h.a.a_2<j.d0> clientProvider)
    {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    /**
     * Each call builds a new fetcher.
     */
    @Override
    public CachedFetcher get()
    {
        return proxyProvideApiClient(module, clientProvider.get());
    }

    public static CachedFetcher proxyProvideApiClient(CacheModule instance, j.d0 client)
    {
        CachedFetcher result = instance.provideApiClient(client);
        f.a.b.c(result);
        return result;
    }
}
