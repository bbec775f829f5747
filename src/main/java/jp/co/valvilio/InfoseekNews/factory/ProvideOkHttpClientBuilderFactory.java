package jp.co.valvilio.InfoseekNews.factory;

/**
 * Supplies j.d0 from CacheModule.provideOkHttpClientBuilder and needs no provider.
 */
public final class ProvideOkHttpClientBuilderFactory implements h.a.a_2
{
    private final CacheModule module;

    public ProvideOkHttpClientBuilderFactory(CacheModule module)
    {
        this.module = module;
    }

    /**
     * Each call makes a new j.d0, so callers do not share one.
     */
    @Override
    public j.d0 get()
    {
        return provideOkHttpClientBuilder(module);
    }

    public static ProvideOkHttpClientBuilderFactory create(CacheModule module)
    {
        return new ProvideOkHttpClientBuilderFactory(module);
    }

    public static j.d0 provideOkHttpClientBuilder(CacheModule instance)
    {
        j.d0 result = instance.provideOkHttpClientBuilder();
        f.a.b.c(result);
        return result;
    }
}
