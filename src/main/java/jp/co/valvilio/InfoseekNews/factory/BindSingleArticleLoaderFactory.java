package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.news.SingleArticleLoader;
import jp.co.valvilio.InfoseekNews.domain.news.SingleArticleLoaderImpl;

/**
 * Supplies SingleArticleLoader. The instance is the SingleArticleLoaderImpl from implProvider,
 * returned unchanged by AppModule.bindSingleArticleLoader.
 */
public final class BindSingleArticleLoaderFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<SingleArticleLoaderImpl> implProvider;

    public BindSingleArticleLoaderFactory(AppModule module, h.a.a_2<SingleArticleLoaderImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Each call goes back to implProvider, so any reuse of one instance is decided there, not
     * here.
     */
    @Override
    public SingleArticleLoader get()
    {
        return proxyBindSingleArticleLoader(module, implProvider.get());
    }

    public static SingleArticleLoader proxyBindSingleArticleLoader(AppModule instance,
        SingleArticleLoaderImpl impl)
    {
        SingleArticleLoader result = instance.bindSingleArticleLoader(impl);
        f.a.b.c(result);
        return result;
    }
}
