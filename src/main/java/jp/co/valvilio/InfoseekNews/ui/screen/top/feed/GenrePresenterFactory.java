package jp.co.valvilio.InfoseekNews.ui.screen.top.feed;

import javax.inject.Provider;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.articles.ArticleListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipAdder;
import jp.co.valvilio.InfoseekNews.clips.ClipIdListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipRemover;
import jp.co.valvilio.InfoseekNews.clips.ClipSaver;
import jp.co.valvilio.InfoseekNews.clips.LocalClipIdListLoader;
import jp.co.valvilio.InfoseekNews.clips.TopicClipSaver;
import jp.co.valvilio.InfoseekNews.domain.item.ReadFlagSetter;
import jp.co.valvilio.InfoseekNews.domain.item.StringItemLoader;
import jp.co.valvilio.InfoseekNews.domain.article.ItemLoader;
import jp.co.valvilio.InfoseekNews.domain.article.StringStore;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSearcher;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Builds a new GenrePresenter on every call and caches nothing, so each caller gets its own paging
 * state (offset, endReached, pendingRequest). The constructor is package-private, so code outside
 * this package has to go through create.
 */
public final class GenrePresenterFactory implements Provider<GenrePresenter> {
    private final Provider<DateUtil> dateUtilsProvider;
    private final Provider<EventTracker> analyticsProvider;
    private final Provider<ReadFlagSetter> articleRepositoryProvider;
    private final Provider<StringItemLoader> feedRepositoryProvider;
    private final Provider<LocalClipIdListLoader> breakingRepositoryProvider;
    private final Provider<TopicClipSaver> topicsRepositoryProvider;
    private final Provider<ClipRemover> blockedKeywordsProvider;
    private final Provider<ArticleSearcher> topicRepositoryProvider;
    private final Provider<ArticleListLoader> liveUpdatesProvider;
    private final Provider<ClipIdListLoader> readHistoryProvider;
    private final Provider<ClipSaver> articleCacheProvider;
    private final Provider<ClipAdder> mutedRepositoryProvider;
    private final Provider<ItemLoader> pollingTimerProvider;
    private final Provider<StringStore> notificationsProvider;

    public GenrePresenterFactory(Provider<DateUtil> dateUtilsProvider, Provider<EventTracker> analyticsProvider, Provider<ReadFlagSetter> articleRepositoryProvider, Provider<StringItemLoader> feedRepositoryProvider, Provider<LocalClipIdListLoader> breakingRepositoryProvider, Provider<TopicClipSaver> topicsRepositoryProvider, Provider<ClipRemover> blockedKeywordsProvider, Provider<ArticleSearcher> topicRepositoryProvider, Provider<ArticleListLoader> liveUpdatesProvider, Provider<ClipIdListLoader> readHistoryProvider, Provider<ClipSaver> articleCacheProvider, Provider<ClipAdder> mutedRepositoryProvider, Provider<ItemLoader> pollingTimerProvider, Provider<StringStore> notificationsProvider) {
        this.dateUtilsProvider = dateUtilsProvider;
        this.analyticsProvider = analyticsProvider;
        this.articleRepositoryProvider = articleRepositoryProvider;
        this.feedRepositoryProvider = feedRepositoryProvider;
        this.breakingRepositoryProvider = breakingRepositoryProvider;
        this.topicsRepositoryProvider = topicsRepositoryProvider;
        this.blockedKeywordsProvider = blockedKeywordsProvider;
        this.topicRepositoryProvider = topicRepositoryProvider;
        this.liveUpdatesProvider = liveUpdatesProvider;
        this.readHistoryProvider = readHistoryProvider;
        this.articleCacheProvider = articleCacheProvider;
        this.mutedRepositoryProvider = mutedRepositoryProvider;
        this.pollingTimerProvider = pollingTimerProvider;
        this.notificationsProvider = notificationsProvider;
    }

    @Override
    public GenrePresenter get() {
        return create(dateUtilsProvider.get(), analyticsProvider.get(), articleRepositoryProvider.get(), feedRepositoryProvider.get(), breakingRepositoryProvider.get(), topicsRepositoryProvider.get(), blockedKeywordsProvider.get(), topicRepositoryProvider.get(), liveUpdatesProvider.get(), readHistoryProvider.get(), articleCacheProvider.get(), mutedRepositoryProvider.get(), pollingTimerProvider.get(), notificationsProvider.get());
    }

    public static GenrePresenter create(DateUtil dateUtils, EventTracker analytics, ReadFlagSetter articleRepository, StringItemLoader feedRepository,
                                        LocalClipIdListLoader breakingRepository, TopicClipSaver topicsRepository, ClipRemover blockedKeywords, ArticleSearcher topicRepository,
                                        ArticleListLoader liveUpdates, ClipIdListLoader readHistory, ClipSaver articleCache, ClipAdder mutedRepository,
                                        ItemLoader pollingTimer, StringStore notifications) {
        return new GenrePresenter(dateUtils, analytics, articleRepository, feedRepository, breakingRepository, topicsRepository, blockedKeywords, topicRepository, liveUpdates, readHistory, articleCache, mutedRepository, pollingTimer, notifications);
    }
}
