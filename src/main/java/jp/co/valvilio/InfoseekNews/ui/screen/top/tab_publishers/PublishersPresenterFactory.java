package jp.co.valvilio.InfoseekNews.ui.screen.top.tab_publishers;

import javax.inject.Provider;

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
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * create forwards all eleven dependencies, in the same order, to the package-private constructor.
 * Both parameter lists must change together, since equal types would let a swap compile unnoticed.
 */
public final class PublishersPresenterFactory implements Provider<PublishersPresenter> {
    private final Provider<DateUtil> dateHelperProvider;
    private final Provider<EventTracker> analyticsProvider;
    private final Provider<IdListLoader> publisherStoreProvider;
    private final Provider<ArticleBatchLoader> articleLoaderProvider;
    private final Provider<SingleArticleLoader> followStoreProvider;
    private final Provider<ArticleListLoader> configStoreProvider;
    private final Provider<ClipIdListLoader> tabStoreProvider;
    private final Provider<ClipSaver> articleNavigatorProvider;
    private final Provider<ClipAdder> followManagerProvider;
    private final Provider<ItemLoader> adLoaderProvider;
    private final Provider<StringStore> rankingTrackerProvider;

    public PublishersPresenterFactory(Provider<DateUtil> dateHelperProvider, Provider<EventTracker> analyticsProvider, Provider<IdListLoader> publisherStoreProvider, Provider<ArticleBatchLoader> articleLoaderProvider, Provider<SingleArticleLoader> followStoreProvider, Provider<ArticleListLoader> configStoreProvider, Provider<ClipIdListLoader> tabStoreProvider, Provider<ClipSaver> articleNavigatorProvider, Provider<ClipAdder> followManagerProvider, Provider<ItemLoader> adLoaderProvider, Provider<StringStore> rankingTrackerProvider) {
        this.dateHelperProvider = dateHelperProvider;
        this.analyticsProvider = analyticsProvider;
        this.publisherStoreProvider = publisherStoreProvider;
        this.articleLoaderProvider = articleLoaderProvider;
        this.followStoreProvider = followStoreProvider;
        this.configStoreProvider = configStoreProvider;
        this.tabStoreProvider = tabStoreProvider;
        this.articleNavigatorProvider = articleNavigatorProvider;
        this.followManagerProvider = followManagerProvider;
        this.adLoaderProvider = adLoaderProvider;
        this.rankingTrackerProvider = rankingTrackerProvider;
    }

    @Override
    public PublishersPresenter get() {
        return create(dateHelperProvider.get(), analyticsProvider.get(), publisherStoreProvider.get(), articleLoaderProvider.get(), followStoreProvider.get(), configStoreProvider.get(), tabStoreProvider.get(), articleNavigatorProvider.get(), followManagerProvider.get(), adLoaderProvider.get(), rankingTrackerProvider.get());
    }

    public static PublishersPresenter create(DateUtil dateHelper, EventTracker analytics, IdListLoader publisherStore, ArticleBatchLoader articleLoader, SingleArticleLoader followStore, ArticleListLoader configStore, ClipIdListLoader tabStore, ClipSaver articleNavigator, ClipAdder followManager, ItemLoader adLoader, StringStore rankingTracker) {
        return new PublishersPresenter(dateHelper, analytics, publisherStore, articleLoader, followStore, configStore, tabStore, articleNavigator, followManager, adLoader, rankingTracker);
    }
}
