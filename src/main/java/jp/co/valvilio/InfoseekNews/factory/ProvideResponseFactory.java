package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.interactor.articles.ArticlePageLoader;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticlePageLoaderImpl;

public final class ProvideResponseFactory {
    public static ArticlePageLoader proxyBindArticlePageLoader(AppModule instance, ArticlePageLoaderImpl pageLoaderImpl) {
        // Whatever bindArticlePageLoader returns is ignored; the same loader is returned as
        // ArticlePageLoader.
        instance.bindArticlePageLoader(pageLoaderImpl);
        dagger.internal.Preconditions.checkNotNullFromProvides(pageLoaderImpl);
        return pageLoaderImpl;
    }
}
