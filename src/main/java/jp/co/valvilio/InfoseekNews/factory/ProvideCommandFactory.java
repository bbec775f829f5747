package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleTagLoader;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleTagLoaderImpl;

public final class ProvideCommandFactory {
    public static ArticleTagLoader proxyBindArticleTagLoader(AppModule instance, ArticleTagLoaderImpl tagLoaderImpl) {
        // Whatever bindArticleTagLoader returns is ignored; the same loader is returned as
        // ArticleTagLoader.
        instance.bindArticleTagLoader(tagLoaderImpl);
        dagger.internal.Preconditions.checkNotNullFromProvides(tagLoaderImpl);
        return tagLoaderImpl;
    }
}
