package jp.co.valvilio.InfoseekNews.ui.screen.top.feed;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.articles.ArticleListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipAdder;
import jp.co.valvilio.InfoseekNews.clips.ClipIdListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipRemover;
import jp.co.valvilio.InfoseekNews.clips.ClipSaver;
import jp.co.valvilio.InfoseekNews.clips.LocalClipIdListLoader;
import jp.co.valvilio.InfoseekNews.clips.TopicClipSaver;
import jp.co.valvilio.InfoseekNews.d.item.ReadFlagSetter;
import jp.co.valvilio.InfoseekNews.d.item.StringItemLoader;
import jp.co.valvilio.InfoseekNews.domain.article.ItemLoader;
import jp.co.valvilio.InfoseekNews.domain.article.StringStore;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSearcher;
import jp.co.valvilio.InfoseekNews.m.DateUtil;

/**
 * Builds a new GenrePresenter on every call and caches nothing, so each caller gets its own paging
 * state (offset, endReached, pendingRequest). The constructor is package-private, so code outside
 * this package has to go through create.
 */
public final class GenrePresenterFactory {
    public static GenrePresenter create(DateUtil dateUtils, EventTracker analytics, ReadFlagSetter articleRepository, StringItemLoader feedRepository,
                                        LocalClipIdListLoader breakingRepository, TopicClipSaver topicsRepository, ClipRemover blockedKeywords, ArticleSearcher topicRepository,
                                        ArticleListLoader liveUpdates, ClipIdListLoader readHistory, ClipSaver articleCache, ClipAdder mutedRepository,
                                        ItemLoader pollingTimer, StringStore notifications) {
        return new GenrePresenter(dateUtils, analytics, articleRepository, feedRepository, breakingRepository, topicsRepository, blockedKeywords, topicRepository, liveUpdates, readHistory, articleCache, mutedRepository, pollingTimer, notifications);
    }
}
