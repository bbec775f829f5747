package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.articledata.ArticleBatchLoader;
import jp.co.valvilio.InfoseekNews.domain.articledata.ArticleBatchLoaderImpl;

public final class ProvideFeedFactory {
    public static ArticleBatchLoader injectMembers(AppModule instance, ArticleBatchLoaderImpl batchLoaderImpl) {
        // Whatever injectArticleBatchLoaderImpl returns is ignored; the same loader is returned as
        // ArticleBatchLoader.
        instance.injectArticleBatchLoaderImpl(batchLoaderImpl);
        f.a.b.c(batchLoaderImpl);
        return (ArticleBatchLoader) batchLoaderImpl;
    }
}
