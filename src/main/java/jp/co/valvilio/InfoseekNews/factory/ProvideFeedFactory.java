/*
 * Supplies an ArticleBatchLoader by running the ArticleBatchLoaderImpl through
 * AppModule.bindArticleBatchLoader and Dagger's checkNotNullFromProvides, which throws on null.
 * The implementation object itself is what callers receive.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleBatchLoader;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleBatchLoaderImpl;

public final class ProvideFeedFactory {
    public static ArticleBatchLoader proxyBindArticleBatchLoader(AppModule instance, ArticleBatchLoaderImpl batchLoaderImpl) {
        // Whatever bindArticleBatchLoader returns is ignored; the same loader is returned as
        // ArticleBatchLoader.
        instance.bindArticleBatchLoader(batchLoaderImpl);
        dagger.internal.Preconditions.checkNotNullFromProvides(batchLoaderImpl);
        return batchLoaderImpl;
    }
}
