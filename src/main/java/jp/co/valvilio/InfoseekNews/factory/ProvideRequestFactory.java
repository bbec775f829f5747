package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSearcher;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSearcherImpl;

public final class ProvideRequestFactory {
    public static ArticleSearcher proxyBindArticleSearcher(AppModule instance, ArticleSearcherImpl searcherImpl) {
        // Whatever bindArticleSearcher returns is ignored; the searcher passed in is
        // returned as ArticleSearcher.
        instance.bindArticleSearcher(searcherImpl);
        dagger.internal.Preconditions.checkNotNullFromProvides(searcherImpl);
        return searcherImpl;
    }
}
