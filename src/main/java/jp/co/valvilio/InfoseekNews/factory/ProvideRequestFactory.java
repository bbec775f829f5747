package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.articledata.ArticleSearcher;
import jp.co.valvilio.InfoseekNews.domain.articledata.ArticleSearcherImpl;

public final class ProvideRequestFactory {
    public static ArticleSearcher injectMembers(AppModule instance, ArticleSearcherImpl searcherImpl) {
        // Whatever injectArticleSearcherImpl returns is ignored; the searcher passed in is
        // returned as ArticleSearcher.
        instance.injectArticleSearcherImpl(searcherImpl);
        f.a.b.c(searcherImpl);
        return (ArticleSearcher) searcherImpl;
    }
}
