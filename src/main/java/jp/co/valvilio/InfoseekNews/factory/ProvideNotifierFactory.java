/*
 * Supplies an ArticleLoader by passing the ArticleLoaderImpl through
 * AppModule.bindArticleEntryLoader and Dagger's checkNotNullFromProvides, which throws for null.
 * That same implementation is returned under the interface type.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.article.ArticleLoader;
import jp.co.valvilio.InfoseekNews.domain.article.ArticleLoaderImpl;

public final class ProvideNotifierFactory {
    public static ArticleLoader proxyBindArticleEntryLoader(AppModule instance, ArticleLoaderImpl loaderImpl) {
        // Whatever bindArticleEntryLoader returns is ignored; the same ArticleLoaderImpl is
        // returned.
        instance.bindArticleEntryLoader(loaderImpl);
        dagger.internal.Preconditions.checkNotNullFromProvides(loaderImpl);
        return loaderImpl;
    }
}
