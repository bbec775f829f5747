package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.articledata.ArticleTagLoader;
import jp.co.valvilio.InfoseekNews.domain.articledata.ArticleTagLoaderImpl;

public final class ProvideCommandFactory {
    public static ArticleTagLoader injectMembers(AppModule instance, ArticleTagLoaderImpl tagLoaderImpl) {
        // Whatever injectArticleTagLoaderImpl returns is ignored; the same loader is returned as
        // ArticleTagLoader.
        instance.injectArticleTagLoaderImpl(tagLoaderImpl);
        f.a.b.c(tagLoaderImpl);
        return (ArticleTagLoader) tagLoaderImpl;
    }
}
