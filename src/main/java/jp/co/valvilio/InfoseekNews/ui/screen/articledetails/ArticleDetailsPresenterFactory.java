/*
 * Builds ArticleDetailsPresenter instances for dependency injection through javax.inject.Provider.
 * The constructor keeps one provider for each of the presenter's thirteen dependencies and calls
 * none of them. Each get() asks every provider for a value and passes the results, in the
 * presenter constructor's order, to the static create method, which returns a new presenter.
 * Because create is static, a presenter can also be built from ready-made instances without any
 * providers.
 */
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

public final class ArticleDetailsPresenterFactory implements javax.inject.Provider<ArticleDetailsPresenter> {
    private final javax.inject.Provider<DateUtil> dateUtilProvider;
    private final javax.inject.Provider<ClipboardHelper> clipboardHelperProvider;
    private final javax.inject.Provider<EventTracker> eventTrackerProvider;
    private final javax.inject.Provider<HealthChecker> healthCheckerProvider;
    private final javax.inject.Provider<ArticleLoader> articleLoaderProvider;
    private final javax.inject.Provider<ArticleDeleter> articleDeleterProvider;
    private final javax.inject.Provider<ClipCountLoader> clipCountLoaderProvider;
    private final javax.inject.Provider<ClipStatusChecker> clipStatusCheckerProvider;
    private final javax.inject.Provider<ClipSaver> clipSaverProvider;
    private final javax.inject.Provider<ClipAdder> clipAdderProvider;
    /**
     * This provider is for the domain.article ArticleLoader, a different type from the
     * articles.ArticleLoader above. It fills the presenter's related-articles slot.
     */
    private final javax.inject.Provider<jp.co.valvilio.InfoseekNews.domain.article.ArticleLoader> relatedArticlesLoaderProvider;
    private final javax.inject.Provider<ItemLoader> itemLoaderProvider;
    private final javax.inject.Provider<StringStore> stringStoreProvider;

    /**
     * Only stores the providers, so no dependency is created until get() runs.
     */
    public ArticleDetailsPresenterFactory(javax.inject.Provider<DateUtil> dateUtilProvider, javax.inject.Provider<ClipboardHelper> clipboardHelperProvider, javax.inject.Provider<EventTracker> eventTrackerProvider, javax.inject.Provider<HealthChecker> healthCheckerProvider, javax.inject.Provider<ArticleLoader> articleLoaderProvider, javax.inject.Provider<ArticleDeleter> articleDeleterProvider, javax.inject.Provider<ClipCountLoader> clipCountLoaderProvider, javax.inject.Provider<ClipStatusChecker> clipStatusCheckerProvider, javax.inject.Provider<ClipSaver> clipSaverProvider, javax.inject.Provider<ClipAdder> clipAdderProvider, javax.inject.Provider<jp.co.valvilio.InfoseekNews.domain.article.ArticleLoader> relatedArticlesLoaderProvider, javax.inject.Provider<ItemLoader> itemLoaderProvider, javax.inject.Provider<StringStore> stringStoreProvider) {
        this.dateUtilProvider = dateUtilProvider;
        this.clipboardHelperProvider = clipboardHelperProvider;
        this.eventTrackerProvider = eventTrackerProvider;
        this.healthCheckerProvider = healthCheckerProvider;
        this.articleLoaderProvider = articleLoaderProvider;
        this.articleDeleterProvider = articleDeleterProvider;
        this.clipCountLoaderProvider = clipCountLoaderProvider;
        this.clipStatusCheckerProvider = clipStatusCheckerProvider;
        this.clipSaverProvider = clipSaverProvider;
        this.clipAdderProvider = clipAdderProvider;
        this.relatedArticlesLoaderProvider = relatedArticlesLoaderProvider;
        this.itemLoaderProvider = itemLoaderProvider;
        this.stringStoreProvider = stringStoreProvider;
    }

    @Override
    public ArticleDetailsPresenter get() {
        // Each get() call resolves all thirteen providers again and builds a new presenter.
        // Whether the dependencies themselves are shared between presenters depends on how the
        // providers are scoped.
        return create(dateUtilProvider.get(), clipboardHelperProvider.get(), eventTrackerProvider.get(), healthCheckerProvider.get(), articleLoaderProvider.get(), articleDeleterProvider.get(), clipCountLoaderProvider.get(), clipStatusCheckerProvider.get(), clipSaverProvider.get(), clipAdderProvider.get(), relatedArticlesLoaderProvider.get(), itemLoaderProvider.get(), stringStoreProvider.get());
    }

    /**
     * Arguments go to the constructor in the same order. The health checker, article loader,
     * deleter and related loader passed here are the ones the presenter later sets to null in its
     * success callbacks.
     */
    public static ArticleDetailsPresenter create(DateUtil dateUtil, ClipboardHelper clipboardHelper, EventTracker eventTracker, HealthChecker healthChecker, ArticleLoader articleLoader, ArticleDeleter articleDeleter, ClipCountLoader clipCountLoader, ClipStatusChecker clipStatusChecker, ClipSaver clipSaver, ClipAdder clipAdder, jp.co.valvilio.InfoseekNews.domain.article.ArticleLoader relatedArticlesLoader, ItemLoader itemLoader, StringStore stringStore) {
        // The presenter constructor has no access modifier, so it is package-private and this
        // method gives the factory's callers a way to build one.
        return new ArticleDetailsPresenter(dateUtil, clipboardHelper, eventTracker, healthChecker, articleLoader, articleDeleter, clipCountLoader, clipStatusChecker, clipSaver, clipAdder, relatedArticlesLoader, itemLoader, stringStore);
    }
}
