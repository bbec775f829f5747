package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;
import jp.co.valvilio.InfoseekNews.network.CachedFetcher;
import jp.co.valvilio.InfoseekNews.network.HttpCachedFetcher;

class CacheModule
{
    CachedFetcher provideApiClient(j.d0 client)
    {
        return new HttpCachedFetcher(client);
    }

    /**
     * Returns a new j.d0 on each call.
     */
    j.d0 provideOkHttpClientBuilder()
    {
        return new j.d0();
    }

    /**
     * Cache files live under getCacheDir(), which Android may clear when storage runs low. A new
     * j.d_2 is made per call.
     */
    j.d0 provideCachedClient(final Application application, final j.d0 client)
    {
        j.d_2 cache = new j.d_2(application.getCacheDir(), 10240L);

        j.d0.a_2 builder = client.D();
        builder.c(cache);
        return builder.b();
    }
}
