package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.articlelist.ArticleDeleter;
import jp.co.valvilio.InfoseekNews.domain.articlelist.ArticleDeleterImpl;

/**
 * Supplies ArticleDeleter. AppModule.bindArticleDeleter returns the ArticleDeleterImpl from
 * implProvider unchanged.
 */
public final class BindArticleDeleterFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<ArticleDeleterImpl> implProvider;

    public BindArticleDeleterFactory(AppModule module, h.a.a_2<ArticleDeleterImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Every call asks implProvider again, so sharing one ArticleDeleterImpl is up to that
     * provider.
     */
    @Override
    public ArticleDeleter get()
    {
        return proxyBindArticleDeleter(module, implProvider.get());
    }

    public static ArticleDeleter proxyBindArticleDeleter(AppModule instance, ArticleDeleterImpl impl)
    {
        ArticleDeleter result = instance.bindArticleDeleter(impl);
        f.a.b.c(result);
        return result;
    }
}
