package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.articles.ArticleListLoader;
import jp.co.valvilio.InfoseekNews.articles.ArticleListLoaderImpl;

public final class ProvideSyncFactory {
    public static ArticleListLoader proxyBindArticleListLoader(AppModule instance, ArticleListLoaderImpl listLoaderImpl) {
        // Whatever bindArticleListLoader returns is ignored; the same loader is returned as
        // ArticleListLoader.
        instance.bindArticleListLoader(listLoaderImpl);
        dagger.internal.Preconditions.checkNotNullFromProvides(listLoaderImpl);
        return listLoaderImpl;
    }
}
