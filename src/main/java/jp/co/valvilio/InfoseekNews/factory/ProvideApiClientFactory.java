/*
 * get() takes a client from clientProvider and passes it to the static proxy, which calls the
 * module and rejects a null result.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.network.CachedFetcher;

/**
 * Supplies CachedFetcher. CacheModule.provideCachedFetcher wraps the okhttp3.OkHttpClient from clientProvider in a new
 * HttpCachedFetcher.
 */
public final class ProvideApiClientFactory implements javax.inject.Provider
{
    private final CacheModule module;
    private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;

    public ProvideApiClientFactory(CacheModule module, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider)
    {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    /**
     * Each call asks clientProvider again and builds a new HttpCachedFetcher, since
     * provideCachedFetcher uses new every time.
     */
    @Override
    public CachedFetcher get()
    {
        return proxyProvideCachedFetcher(module, clientProvider.get());
    }

    /**
     * Adds only a null check; the fetcher is returned as the module built it.
     */
    public static CachedFetcher proxyProvideCachedFetcher(CacheModule instance, okhttp3.OkHttpClient client)
    {
        CachedFetcher result = instance.provideCachedFetcher(client);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
