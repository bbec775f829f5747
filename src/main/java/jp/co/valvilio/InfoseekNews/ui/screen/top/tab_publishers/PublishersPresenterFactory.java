package jp.co.valvilio.InfoseekNews.ui.screen.top.tab_publishers;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.articles.ArticleListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipAdder;
import jp.co.valvilio.InfoseekNews.clips.ClipIdListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipSaver;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleBatchLoader;
import jp.co.valvilio.InfoseekNews.interactor.articles.SingleArticleLoader;
import jp.co.valvilio.InfoseekNews.domain.article.ItemLoader;
import jp.co.valvilio.InfoseekNews.domain.article.StringStore;
import jp.co.valvilio.InfoseekNews.domain.publisher.IdListLoader;
import jp.co.valvilio.InfoseekNews.m.DateUtil;

/**
 * create forwards all eleven dependencies, in the same order, to the package-private constructor.
 * Both parameter lists must change together, since equal types would let a swap compile unnoticed.
 */
public final class PublishersPresenterFactory {
    public static PublishersPresenter create(DateUtil dateHelper, EventTracker analytics, IdListLoader publisherStore, ArticleBatchLoader articleLoader, SingleArticleLoader followStore, ArticleListLoader configStore, ClipIdListLoader tabStore, ClipSaver articleNavigator, ClipAdder followManager, ItemLoader adLoader, StringStore rankingTracker) {
        return new PublishersPresenter(dateHelper, analytics, publisherStore, articleLoader, followStore, configStore, tabStore, articleNavigator, followManager, adLoader, rankingTracker);
    }
}
