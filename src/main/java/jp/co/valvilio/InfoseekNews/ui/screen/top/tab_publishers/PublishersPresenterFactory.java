/*
 * Dependency-injection provider for PublishersPresenter. It holds one Provider per constructor
 * dependency. Each get() takes one instance from every provider and passes them in constructor
 * order to the static create, which calls the package-private constructor. Every get() builds a
 * new presenter; whether its loaders and trackers are shared with other objects depends only on
 * what the supplied providers return.
 */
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
 * Final, and holds no state besides the eleven providers set once in the constructor, so one
 * factory can serve any number of get() calls.
 */
public final class PublishersPresenterFactory implements Provider<PublishersPresenter> {
    private final Provider<DateUtil> dateHelperProvider;
    private final Provider<EventTracker> analyticsProvider;
    private final Provider<IdListLoader> publisherIdLoaderProvider;
    private final Provider<ArticleBatchLoader> articleLoaderProvider;
    private final Provider<SingleArticleLoader> cachedArticleLoaderProvider;
    private final Provider<ArticleListLoader> readIdsLoaderProvider;
    private final Provider<ClipIdListLoader> clipIdLoaderProvider;
    private final Provider<ClipSaver> clipSaverProvider;
    private final Provider<ClipAdder> clipAdderProvider;
    private final Provider<ItemLoader> noticeLoaderProvider;
    private final Provider<StringStore> closedNoticeStoreProvider;

    /**
     * Only stores the providers; nothing is resolved here, so each dependency is first obtained
     * when get() runs.
     */
    public PublishersPresenterFactory(Provider<DateUtil> dateHelperProvider, Provider<EventTracker> analyticsProvider, Provider<IdListLoader> publisherIdLoaderProvider, Provider<ArticleBatchLoader> articleLoaderProvider, Provider<SingleArticleLoader> cachedArticleLoaderProvider, Provider<ArticleListLoader> readIdsLoaderProvider, Provider<ClipIdListLoader> clipIdLoaderProvider, Provider<ClipSaver> clipSaverProvider, Provider<ClipAdder> clipAdderProvider, Provider<ItemLoader> noticeLoaderProvider, Provider<StringStore> closedNoticeStoreProvider) {
        this.dateHelperProvider = dateHelperProvider;
        this.analyticsProvider = analyticsProvider;
        this.publisherIdLoaderProvider = publisherIdLoaderProvider;
        this.articleLoaderProvider = articleLoaderProvider;
        this.cachedArticleLoaderProvider = cachedArticleLoaderProvider;
        this.readIdsLoaderProvider = readIdsLoaderProvider;
        this.clipIdLoaderProvider = clipIdLoaderProvider;
        this.clipSaverProvider = clipSaverProvider;
        this.clipAdderProvider = clipAdderProvider;
        this.noticeLoaderProvider = noticeLoaderProvider;
        this.closedNoticeStoreProvider = closedNoticeStoreProvider;
    }

    @Override
    public PublishersPresenter get() {
        // Calls each provider's get() exactly once per presenter, in the same order as the
        // constructor's parameters.
        return create(dateHelperProvider.get(), analyticsProvider.get(), publisherIdLoaderProvider.get(), articleLoaderProvider.get(), cachedArticleLoaderProvider.get(), readIdsLoaderProvider.get(), clipIdLoaderProvider.get(), clipSaverProvider.get(), clipAdderProvider.get(), noticeLoaderProvider.get(), closedNoticeStoreProvider.get());
    }

    /**
     * Public and static, so code that already holds the dependencies can build a presenter without
     * providers. Because it sits in the presenter's package, it can reach the constructor that
     * other packages cannot.
     */
    public static PublishersPresenter create(DateUtil dateHelper, EventTracker analytics, IdListLoader publisherIdLoader, ArticleBatchLoader articleLoader, SingleArticleLoader cachedArticleLoader, ArticleListLoader readIdsLoader, ClipIdListLoader clipIdLoader, ClipSaver clipSaver, ClipAdder clipAdder, ItemLoader noticeLoader, StringStore closedNoticeStore) {
        return new PublishersPresenter(dateHelper, analytics, publisherIdLoader, articleLoader, cachedArticleLoader, readIdsLoader, clipIdLoader, clipSaver, clipAdder, noticeLoader, closedNoticeStore);
    }
}
