package jp.co.valvilio.InfoseekNews.factory;

/**
 * Supplies okhttp3.OkHttpClient from CacheModule.provideOkHttpClient and needs no provider.
 */
public final class ProvideOkHttpClientBuilderFactory implements javax.inject.Provider
{
    private final CacheModule module;

    public ProvideOkHttpClientBuilderFactory(CacheModule module)
    {
        this.module = module;
    }

    /**
     * Each call makes a new okhttp3.OkHttpClient, so callers do not share one.
     */
    @Override
    public okhttp3.OkHttpClient get()
    {
        return provideOkHttpClient(module);
    }

    public static ProvideOkHttpClientBuilderFactory create(CacheModule module)
    {
        return new ProvideOkHttpClientBuilderFactory(module);
    }

    public static okhttp3.OkHttpClient provideOkHttpClient(CacheModule instance)
    {
        okhttp3.OkHttpClient result = instance.provideOkHttpClient();
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
