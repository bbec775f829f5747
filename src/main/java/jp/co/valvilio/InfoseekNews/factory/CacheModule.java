package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;
import jp.co.valvilio.InfoseekNews.network.CachedFetcher;
import jp.co.valvilio.InfoseekNews.network.HttpCachedFetcher;

class CacheModule
{
    CachedFetcher provideCachedFetcher(okhttp3.OkHttpClient client)
    {
        return new HttpCachedFetcher(client);
    }

    /**
     * Returns a new OkHttpClient on each call.
     */
    okhttp3.OkHttpClient provideOkHttpClient()
    {
        return new okhttp3.OkHttpClient();
    }

    /**
     * Cache files live under getCacheDir(), which Android may clear when storage runs low. A new
     * Cache is made per call.
     */
    okhttp3.OkHttpClient provideCachedClient(final Application application, final okhttp3.OkHttpClient client)
    {
        okhttp3.Cache cache = new okhttp3.Cache(application.getCacheDir(), 10240L);

        okhttp3.OkHttpClient.Builder builder = client.newBuilder();
        builder.cache(cache);
        return builder.build();
    }
}
