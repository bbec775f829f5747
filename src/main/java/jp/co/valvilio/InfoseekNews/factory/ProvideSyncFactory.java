package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.articles.ArticleListLoader;
import jp.co.valvilio.InfoseekNews.domain.articles.ArticleListLoaderImpl;

public final class ProvideSyncFactory {
    public static ArticleListLoader injectMembers(AppModule instance, ArticleListLoaderImpl listLoaderImpl) {
        // Whatever injectArticleListLoaderImpl returns is ignored; the same loader is returned as
        // ArticleListLoader.
        instance.injectArticleListLoaderImpl(listLoaderImpl);
        f.a.b.c(listLoaderImpl);
        return (ArticleListLoader) listLoaderImpl;
    }
}
