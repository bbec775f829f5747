/*
 * Builds ClipPresenter objects for dependency injection through the Dagger Factory interface. The
 * constructor stores nine Providers, and each get() call asks every provider for one value and
 * hands them, in constructor order, to newInstance, which calls the package-private ClipPresenter
 * constructor. Each get() call yields a new presenter, while whether its dependencies are shared
 * depends on the providers.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top.clip;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.articles.ArticleListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipAdder;
import jp.co.valvilio.InfoseekNews.clips.ClipRemover;
import jp.co.valvilio.InfoseekNews.clips.EventLoader;
import jp.co.valvilio.InfoseekNews.domain.article.ItemLoader;
import jp.co.valvilio.InfoseekNews.domain.article.StringStore;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Factory that creates <code>ClipPresenter</code> instances.
 */
public final class ClipPresenterFactory implements Factory<ClipPresenter> {
    /**
     * One provider per ClipPresenter constructor parameter, declared in the same order. None is
     * read until get() is called.
     */
    private final Provider<DateUtil> clockProvider;
    private final Provider<EventTracker> trackerProvider;
    private final Provider<ConfigStore> prefsProvider;
    private final Provider<ArticleListLoader> readIdsLoaderProvider;
    private final Provider<EventLoader> clipLoaderProvider;
    private final Provider<ClipRemover> clipRemoverProvider;
    private final Provider<ClipAdder> clipAdderProvider;
    private final Provider<ItemLoader> noticeLoaderProvider;
    private final Provider<StringStore> closedNoticeStoreProvider;

    /**
     * The providers are asked again on every call, and newInstance always uses new, so two calls
     * never return the same presenter object.
     */
    @Override
    public ClipPresenter get() {
        // All nine parameter types differ, so passing these arguments in the wrong order fails to
        // compile instead of silently swapping dependencies.
        return newInstance(
            clockProvider.get(),
            trackerProvider.get(),
            prefsProvider.get(),
            readIdsLoaderProvider.get(),
            clipLoaderProvider.get(),
            clipRemoverProvider.get(),
            clipAdderProvider.get(),
            noticeLoaderProvider.get(),
            closedNoticeStoreProvider.get()
        );
    }

    /**
     * The constructor only stores the providers and checks nothing, so a null provider surfaces as
     * a NullPointerException at the first get() call.
     */
    public ClipPresenterFactory(Provider<DateUtil> clockProvider, Provider<EventTracker> trackerProvider,
            Provider<ConfigStore> prefsProvider, Provider<ArticleListLoader> readIdsLoaderProvider,
            Provider<EventLoader> clipLoaderProvider, Provider<ClipRemover> clipRemoverProvider,
            Provider<ClipAdder> clipAdderProvider, Provider<ItemLoader> noticeLoaderProvider,
            Provider<StringStore> closedNoticeStoreProvider) {

        this.clockProvider = clockProvider;
        this.trackerProvider = trackerProvider;
        this.prefsProvider = prefsProvider;
        this.readIdsLoaderProvider = readIdsLoaderProvider;
        this.clipLoaderProvider = clipLoaderProvider;
        this.clipRemoverProvider = clipRemoverProvider;
        this.clipAdderProvider = clipAdderProvider;
        this.noticeLoaderProvider = noticeLoaderProvider;
        this.closedNoticeStoreProvider = closedNoticeStoreProvider;
    }

    /**
     * Create a new instance of the <code>ClipPresenter</code>.
     * @param clock Current time
     * @param tracker Analytics tracker
     * @param prefs Stored preferences
     * @param readIdsLoader Loads the read ids
     * @param clipLoader Loads the clipped articles
     * @param clipRemover Removes a SectionQuery clip
     * @param clipAdder Removes a CategoryQuery clip
     * @param noticeLoader Loads the notice
     * @param closedNoticeStore Stores the key of a closed notice
     * @return An instance of <code>ClipPresenter</code>.
     */
    public static ClipPresenter newInstance(DateUtil clock, EventTracker tracker, ConfigStore prefs,
                                             ArticleListLoader readIdsLoader, EventLoader clipLoader,
                                             ClipRemover clipRemover, ClipAdder clipAdder,
                                             ItemLoader noticeLoader, StringStore closedNoticeStore) {

        // Being public and static, this lets callers outside the package build a presenter from
        // ready instances without any providers, since the ClipPresenter constructor itself is
        // package-private.
        return new ClipPresenter(clock, tracker, prefs, readIdsLoader, clipLoader, clipRemover,
            clipAdder, noticeLoader, closedNoticeStore);
    }
}
