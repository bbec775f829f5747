/*
 * Supplies the interactor.articles SingleArticleLoader: the SingleArticleLoaderImpl from
 * implProvider goes through AppModule.bindSingleArticleLoader and comes back unchanged.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.interactor.articles.SingleArticleLoader;
import jp.co.valvilio.InfoseekNews.interactor.articles.SingleArticleLoaderImpl;

public final class BindSingleArticleLoaderFactory implements javax.inject.Provider
{
    private final AppModule module;
    /**
     * Queried in get() and never in the constructor, so building the factory does not ask for the
     * loader.
     */
    private final javax.inject.Provider<SingleArticleLoaderImpl> implProvider;

    public BindSingleArticleLoaderFactory(AppModule module, javax.inject.Provider<SingleArticleLoaderImpl> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public SingleArticleLoader get()
    {
        return proxyBindSingleArticleLoader(module, implProvider.get());
    }

    /**
     * Does the same binding and null check as get(), but takes an explicit module and impl.
     */
    public static SingleArticleLoader proxyBindSingleArticleLoader(AppModule instance,
        SingleArticleLoaderImpl impl)
    {
        SingleArticleLoader result = instance.bindSingleArticleLoader(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
