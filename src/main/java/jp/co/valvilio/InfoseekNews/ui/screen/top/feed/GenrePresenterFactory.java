/*
 * Builds GenrePresenter for dependency injection. It holds one Provider per constructor
 * dependency, and get asks each of them for a value and passes the values in constructor order.
 * The static create builds the presenter directly from instances a caller already has. Because
 * GenrePresenter's constructor is package-private, building it from this same package is what lets
 * injection code elsewhere obtain a presenter.
 */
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

public final class GenrePresenterFactory implements Provider<GenrePresenter> {
    /**
     * One provider per presenter dependency, kept in the same order as the presenter constructor's
     * parameters.
     */
    private final Provider<DateUtil> dateUtilsProvider;
    private final Provider<EventTracker> analyticsProvider;
    private final Provider<ReadFlagSetter> topicListRefresherProvider;
    private final Provider<StringItemLoader> topicListLoaderProvider;
    private final Provider<LocalClipIdListLoader> localClipIdLoaderProvider;
    private final Provider<TopicClipSaver> topicClipSaverProvider;
    private final Provider<ClipRemover> clipRemoverProvider;
    private final Provider<ArticleSearcher> articleSearcherProvider;
    private final Provider<ArticleListLoader> readIdsLoaderProvider;
    private final Provider<ClipIdListLoader> clipIdLoaderProvider;
    private final Provider<ClipSaver> clipSaverProvider;
    private final Provider<ClipAdder> clipAdderProvider;
    private final Provider<ItemLoader> noticeLoaderProvider;
    private final Provider<StringStore> closedNoticeStoreProvider;

    /**
     * Only stores the providers. No dependency is requested until get runs, so creating the
     * factory builds nothing.
     */
    public GenrePresenterFactory(Provider<DateUtil> dateUtilsProvider, Provider<EventTracker> analyticsProvider, Provider<ReadFlagSetter> topicListRefresherProvider, Provider<StringItemLoader> topicListLoaderProvider, Provider<LocalClipIdListLoader> localClipIdLoaderProvider, Provider<TopicClipSaver> topicClipSaverProvider, Provider<ClipRemover> clipRemoverProvider, Provider<ArticleSearcher> articleSearcherProvider, Provider<ArticleListLoader> readIdsLoaderProvider, Provider<ClipIdListLoader> clipIdLoaderProvider, Provider<ClipSaver> clipSaverProvider, Provider<ClipAdder> clipAdderProvider, Provider<ItemLoader> noticeLoaderProvider, Provider<StringStore> closedNoticeStoreProvider) {
        this.dateUtilsProvider = dateUtilsProvider;
        this.analyticsProvider = analyticsProvider;
        this.topicListRefresherProvider = topicListRefresherProvider;
        this.topicListLoaderProvider = topicListLoaderProvider;
        this.localClipIdLoaderProvider = localClipIdLoaderProvider;
        this.topicClipSaverProvider = topicClipSaverProvider;
        this.clipRemoverProvider = clipRemoverProvider;
        this.articleSearcherProvider = articleSearcherProvider;
        this.readIdsLoaderProvider = readIdsLoaderProvider;
        this.clipIdLoaderProvider = clipIdLoaderProvider;
        this.clipSaverProvider = clipSaverProvider;
        this.clipAdderProvider = clipAdderProvider;
        this.noticeLoaderProvider = noticeLoaderProvider;
        this.closedNoticeStoreProvider = closedNoticeStoreProvider;
    }

    @Override
    public GenrePresenter get() {
        // Each call asks all fourteen providers once, in constructor order, and returns a new
        // presenter; nothing is cached here.
        return create(dateUtilsProvider.get(), analyticsProvider.get(), topicListRefresherProvider.get(), topicListLoaderProvider.get(), localClipIdLoaderProvider.get(), topicClipSaverProvider.get(), clipRemoverProvider.get(), articleSearcherProvider.get(), readIdsLoaderProvider.get(), clipIdLoaderProvider.get(), clipSaverProvider.get(), clipAdderProvider.get(), noticeLoaderProvider.get(), closedNoticeStoreProvider.get());
    }

    /**
     * Lets a caller that already holds every dependency build a presenter without providers; get
     * also delegates here.
     */
    public static GenrePresenter create(DateUtil dateUtils, EventTracker analytics, ReadFlagSetter topicListRefresher, StringItemLoader topicListLoader,
                                        LocalClipIdListLoader localClipIdLoader, TopicClipSaver topicClipSaver, ClipRemover clipRemover, ArticleSearcher articleSearcher,
                                        ArticleListLoader readIdsLoader, ClipIdListLoader clipIdLoader, ClipSaver clipSaver, ClipAdder clipAdder,
                                        ItemLoader noticeLoader, StringStore closedNoticeStore) {
        // Every call constructs a separate presenter, so two calls never share paging or view
        // state.
        return new GenrePresenter(dateUtils, analytics, topicListRefresher, topicListLoader, localClipIdLoader, topicClipSaver, clipRemover, articleSearcher, readIdsLoader, clipIdLoader, clipSaver, clipAdder, noticeLoader, closedNoticeStore);
    }
}
