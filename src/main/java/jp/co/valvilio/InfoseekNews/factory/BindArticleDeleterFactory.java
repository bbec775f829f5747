/*
 * Supplies ArticleDeleter: get() pulls an ArticleDeleterImpl from implProvider and passes it
 * through AppModule.bindArticleDeleter, which returns it unchanged.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.articles.ArticleDeleter;
import jp.co.valvilio.InfoseekNews.articles.ArticleDeleterImpl;

public final class BindArticleDeleterFactory implements javax.inject.Provider
{
    private final AppModule module;
    private final javax.inject.Provider<ArticleDeleterImpl> implProvider;

    public BindArticleDeleterFactory(AppModule module, javax.inject.Provider<ArticleDeleterImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public ArticleDeleter get()
    {
        return proxyBindArticleDeleter(module, implProvider.get());
    }

    /**
     * Static, so a caller holding an AppModule and an impl can bind without the factory; a null
     * result makes checkNotNullFromProvides throw.
     */
    public static ArticleDeleter proxyBindArticleDeleter(AppModule instance, ArticleDeleterImpl impl)
    {
        ArticleDeleter result = instance.bindArticleDeleter(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
