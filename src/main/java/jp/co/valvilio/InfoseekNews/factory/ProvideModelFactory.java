/*
 * Supplies an ArticleSlugLoader by sending the ArticleSlugLoaderImpl through
 * AppModule.bindArticleSlugLoader and then Dagger's checkNotNullFromProvides. A null
 * implementation therefore fails here with an exception instead of being injected.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSlugLoader;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSlugLoaderImpl;

public final class ProvideModelFactory {
    public static ArticleSlugLoader proxyBindArticleSlugLoader(AppModule instance, ArticleSlugLoaderImpl loaderImpl) {
        // Whatever bindArticleSlugLoader returns is ignored; the loader passed in is
        // returned.
        instance.bindArticleSlugLoader(loaderImpl);
        dagger.internal.Preconditions.checkNotNullFromProvides(loaderImpl);
        return loaderImpl;
    }
}
