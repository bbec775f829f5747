package jp.co.valvilio.InfoseekNews.ui.screen.articledetails;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.clipboard.ClipboardHelper;
import jp.co.valvilio.InfoseekNews.data.articles.ArticleDeleter;
import jp.co.valvilio.InfoseekNews.data.articles.ArticleLoader;
import jp.co.valvilio.InfoseekNews.data.clips.ClipAdder;
import jp.co.valvilio.InfoseekNews.data.clips.ClipCountLoader;
import jp.co.valvilio.InfoseekNews.data.clips.ClipSaver;
import jp.co.valvilio.InfoseekNews.data.clips.ClipStatusChecker;
import jp.co.valvilio.InfoseekNews.data.health.HealthChecker;
import jp.co.valvilio.InfoseekNews.data.items.ItemLoader;
import jp.co.valvilio.InfoseekNews.data.items.StringStore;
import jp.co.valvilio.InfoseekNews.data.related.RelatedArticlesLoader;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Static creation hook that forwards all thirteen dependencies in constructor order. Each
 * parameter type is distinct, so the types fix the order, not the names.
 */
public final class ArticleDetailsPresenterFactory implements h.a.a_2 {
    public static ArticleDetailsPresenter create(DateUtil clock, ClipboardHelper readingHistory, EventTracker analytics, HealthChecker eventLogger, ArticleLoader timedFetcher, ArticleDeleter listener, ClipCountLoader notifier, ClipStatusChecker listFetcher, ClipSaver articleLogger, ClipAdder pagerStore, RelatedArticlesLoader adLoader, ItemLoader feedLoader, StringStore paginationHandler) {
        ArticleDetailsPresenter articleDetailsPresenter = new ArticleDetailsPresenter(clock, readingHistory, analytics, eventLogger, timedFetcher, listener, notifier, listFetcher, articleLogger, pagerStore, adLoader, feedLoader, paginationHandler);
        return articleDetailsPresenter;
    }
}
