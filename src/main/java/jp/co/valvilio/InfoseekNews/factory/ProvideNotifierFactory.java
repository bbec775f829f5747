package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.article.ArticleLoader;
import jp.co.valvilio.InfoseekNews.domain.article.ArticleLoaderImpl;

public final class ProvideNotifierFactory {
    public static ArticleLoader injectMembers(AppModule instance, ArticleLoaderImpl loaderImpl) {
        // Whatever injectArticleLoaderImpl returns is ignored; the same ArticleLoaderImpl is
        // returned.
        instance.injectArticleLoaderImpl(loaderImpl);
        f.a.b.c(loaderImpl);
        return (ArticleLoader) loaderImpl;
    }
}
