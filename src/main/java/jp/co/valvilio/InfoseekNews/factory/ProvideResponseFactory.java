package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.articledata.ArticlePageLoader;
import jp.co.valvilio.InfoseekNews.domain.articledata.ArticlePageLoaderImpl;

public final class ProvideResponseFactory {
    public static ArticlePageLoader injectMembers(AppModule instance, ArticlePageLoaderImpl pageLoaderImpl) {
        // Whatever injectArticlePageLoaderImpl returns is ignored; the same loader is returned as
        // ArticlePageLoader.
        instance.injectArticlePageLoaderImpl(pageLoaderImpl);
        f.a.b.c(pageLoaderImpl);
        return (ArticlePageLoader) pageLoaderImpl;
    }
}
