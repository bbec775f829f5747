/*
 * get() asks implProvider for an ArticleLoaderImpl on each call and hands it to
 * AppModule.bindArticleLoader; this class caches no result, so whether the object is reused
 * depends on what implProvider returns.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.articles.ArticleLoader;
import jp.co.valvilio.InfoseekNews.articles.ArticleLoaderImpl;

/**
 * Supplies the articles ArticleLoader. The domain.article ArticleLoader is a different type,
 * bound by bindArticleEntryLoader.
 */
public final class BindArticleLoaderFactory implements javax.inject.Provider
{
    private final AppModule module;
    private final javax.inject.Provider<ArticleLoaderImpl> implProvider;

    public BindArticleLoaderFactory(AppModule module, javax.inject.Provider<ArticleLoaderImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public ArticleLoader get()
    {
        return proxyBindArticleLoader(module, implProvider.get());
    }

    /**
     * The module returns the impl unchanged, and checkNotNullFromProvides keeps a null from
     * reaching callers by throwing.
     */
    public static ArticleLoader proxyBindArticleLoader(AppModule instance, ArticleLoaderImpl impl)
    {
        ArticleLoader result = instance.bindArticleLoader(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
