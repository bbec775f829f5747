package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.articlelist.ArticleLoader;
import jp.co.valvilio.InfoseekNews.domain.articlelist.ArticleLoaderImpl;

/**
 * Supplies the articlelist ArticleLoader. The domain.article ArticleLoader is a different type,
 * bound by bindArticleEntryLoader.
 */
public final class BindArticleLoaderFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<ArticleLoaderImpl> implProvider;

    public BindArticleLoaderFactory(AppModule module, h.a.a_2<ArticleLoaderImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Each call asks implProvider again.
     */
    @Override
    public ArticleLoader get()
    {
        return proxyBindArticleLoader(module, implProvider.get());
    }

    public static ArticleLoader proxyBindArticleLoader(AppModule instance, ArticleLoaderImpl impl)
    {
        ArticleLoader result = instance.bindArticleLoader(impl);
        f.a.b.c(result);
        return result;
    }
}
