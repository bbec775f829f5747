package jp.co.valvilio.InfoseekNews.ui.screen.articledetails;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.util.ClipboardHelper;
import jp.co.valvilio.InfoseekNews.articles.ArticleDeleter;
import jp.co.valvilio.InfoseekNews.articles.ArticleLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipAdder;
import jp.co.valvilio.InfoseekNews.clips.ClipCountLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipSaver;
import jp.co.valvilio.InfoseekNews.clips.ClipStatusChecker;
import jp.co.valvilio.InfoseekNews.domain.healthcheck.HealthChecker;
import jp.co.valvilio.InfoseekNews.domain.article.ItemLoader;
import jp.co.valvilio.InfoseekNews.domain.article.StringStore;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Static creation hook that forwards all thirteen dependencies in constructor order. Each
 * parameter type is distinct, so the types fix the order, not the names.
 */
public final class ArticleDetailsPresenterFactory implements javax.inject.Provider<ArticleDetailsPresenter> {
    private final javax.inject.Provider<DateUtil> clockProvider;
    private final javax.inject.Provider<ClipboardHelper> readingHistoryProvider;
    private final javax.inject.Provider<EventTracker> analyticsProvider;
    private final javax.inject.Provider<HealthChecker> eventLoggerProvider;
    private final javax.inject.Provider<ArticleLoader> timedFetcherProvider;
    private final javax.inject.Provider<ArticleDeleter> listenerProvider;
    private final javax.inject.Provider<ClipCountLoader> notifierProvider;
    private final javax.inject.Provider<ClipStatusChecker> listFetcherProvider;
    private final javax.inject.Provider<ClipSaver> articleLoggerProvider;
    private final javax.inject.Provider<ClipAdder> pagerStoreProvider;
    private final javax.inject.Provider<jp.co.valvilio.InfoseekNews.domain.article.ArticleLoader> adLoaderProvider;
    private final javax.inject.Provider<ItemLoader> feedLoaderProvider;
    private final javax.inject.Provider<StringStore> paginationHandlerProvider;

    public ArticleDetailsPresenterFactory(javax.inject.Provider<DateUtil> clockProvider, javax.inject.Provider<ClipboardHelper> readingHistoryProvider, javax.inject.Provider<EventTracker> analyticsProvider, javax.inject.Provider<HealthChecker> eventLoggerProvider, javax.inject.Provider<ArticleLoader> timedFetcherProvider, javax.inject.Provider<ArticleDeleter> listenerProvider, javax.inject.Provider<ClipCountLoader> notifierProvider, javax.inject.Provider<ClipStatusChecker> listFetcherProvider, javax.inject.Provider<ClipSaver> articleLoggerProvider, javax.inject.Provider<ClipAdder> pagerStoreProvider, javax.inject.Provider<jp.co.valvilio.InfoseekNews.domain.article.ArticleLoader> adLoaderProvider, javax.inject.Provider<ItemLoader> feedLoaderProvider, javax.inject.Provider<StringStore> paginationHandlerProvider) {
        this.clockProvider = clockProvider;
        this.readingHistoryProvider = readingHistoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.timedFetcherProvider = timedFetcherProvider;
        this.listenerProvider = listenerProvider;
        this.notifierProvider = notifierProvider;
        this.listFetcherProvider = listFetcherProvider;
        this.articleLoggerProvider = articleLoggerProvider;
        this.pagerStoreProvider = pagerStoreProvider;
        this.adLoaderProvider = adLoaderProvider;
        this.feedLoaderProvider = feedLoaderProvider;
        this.paginationHandlerProvider = paginationHandlerProvider;
    }

    @Override
    public ArticleDetailsPresenter get() {
        return create(clockProvider.get(), readingHistoryProvider.get(), analyticsProvider.get(), eventLoggerProvider.get(), timedFetcherProvider.get(), listenerProvider.get(), notifierProvider.get(), listFetcherProvider.get(), articleLoggerProvider.get(), pagerStoreProvider.get(), adLoaderProvider.get(), feedLoaderProvider.get(), paginationHandlerProvider.get());
    }

    public static ArticleDetailsPresenter create(DateUtil clock, ClipboardHelper readingHistory, EventTracker analytics, HealthChecker eventLogger, ArticleLoader timedFetcher, ArticleDeleter listener, ClipCountLoader notifier, ClipStatusChecker listFetcher, ClipSaver articleLogger, ClipAdder pagerStore, jp.co.valvilio.InfoseekNews.domain.article.ArticleLoader adLoader, ItemLoader feedLoader, StringStore paginationHandler) {
        ArticleDetailsPresenter articleDetailsPresenter = new ArticleDetailsPresenter(clock, readingHistory, analytics, eventLogger, timedFetcher, listener, notifier, listFetcher, articleLogger, pagerStore, adLoader, feedLoader, paginationHandler);
        return articleDetailsPresenter;
    }
}
