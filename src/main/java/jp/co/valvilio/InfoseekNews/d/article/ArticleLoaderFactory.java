package jp.co.valvilio.InfoseekNews.d.article;

import h.a.a_2;

import jp.co.valvilio.InfoseekNews.cache.RelatedArticleStore;
import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;
import jp.co.valvilio.InfoseekNews.repository.NewsRepository;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * The constructor is package-private, so code outside this package builds the loader through this
 * static method.
 */
public final class ArticleLoaderFactory implements a_2 {

    public static ArticleLoaderImpl create(SchedulerProvider workScheduler, SchedulerProvider uiScheduler, DateUtil clock, NewsRepository remoteStore, RelatedArticleStore cache) {
        return new ArticleLoaderImpl(workScheduler, uiScheduler, clock, remoteStore, cache);
    }
}
