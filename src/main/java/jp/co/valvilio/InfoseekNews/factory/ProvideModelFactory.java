package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.articledata.ArticleSlugLoader;
import jp.co.valvilio.InfoseekNews.domain.articledata.ArticleSlugLoaderImpl;

public final class ProvideModelFactory {
    public static ArticleSlugLoader injectMembers(AppModule instance, ArticleSlugLoaderImpl loaderImpl) {
        // Whatever injectArticleSlugLoaderImpl returns is ignored; the loader passed in is
        // returned.
        instance.injectArticleSlugLoaderImpl(loaderImpl);
        f.a.b.c(loaderImpl);
        return (ArticleSlugLoader) loaderImpl;
    }
}
