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
     * One provider for each constructor argument, kept in the same order.
     */
    private final Provider<DateUtil> clockProvider;
    private final Provider<EventTracker> trackerProvider;
    private final Provider<ConfigStore> prefsProvider;
    private final Provider<ArticleListLoader> clipSourceProvider;
    private final Provider<EventLoader> periodicTaskProvider;
    private final Provider<ClipRemover> searchHistoryProvider;
    private final Provider<ClipAdder> articleHistoryProvider;
    private final Provider<ItemLoader> taskSchedulerProvider;
    private final Provider<StringStore> analyticsProvider;

    @Override
    public ClipPresenter get() {
        // Every call builds a new presenter and asks each provider again. Whether the dependencies
        // are new objects depends on each provider's scope.
        return newInstance(
            clockProvider.get(),
            trackerProvider.get(),
            prefsProvider.get(),
            clipSourceProvider.get(),
            periodicTaskProvider.get(),
            searchHistoryProvider.get(),
            articleHistoryProvider.get(),
            taskSchedulerProvider.get(),
            analyticsProvider.get()
        );
    }

    public ClipPresenterFactory(Provider<DateUtil> clockProvider, Provider<EventTracker> trackerProvider,
            Provider<ConfigStore> prefsProvider, Provider<ArticleListLoader> clipSourceProvider,
            Provider<EventLoader> periodicTaskProvider, Provider<ClipRemover> searchHistoryProvider,
            Provider<ClipAdder> articleHistoryProvider, Provider<ItemLoader> taskSchedulerProvider,
            Provider<StringStore> analyticsProvider) {

        // Providers are only stored; none is called until get().
        this.clockProvider = clockProvider;
        this.trackerProvider = trackerProvider;
        this.prefsProvider = prefsProvider;
        this.clipSourceProvider = clipSourceProvider;
        this.periodicTaskProvider = periodicTaskProvider;
        this.searchHistoryProvider = searchHistoryProvider;
        this.articleHistoryProvider = articleHistoryProvider;
        this.taskSchedulerProvider = taskSchedulerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Create a new instance of the <code>ClipPresenter</code>.
     * @param clock Current time
     * @param tracker Analytics tracker
     * @param prefs Stored preferences
     * @param clipSource Loads the saved ids
     * @param periodicTask Loads the clipped articles
     * @param searchHistory Removes a SectionQuery clip
     * @param articleHistory Removes a CategoryQuery clip
     * @param taskScheduler Loads the notice
     * @param analytics Stores the key of a closed notice
     * @return An instance of <code>ClipPresenter</code>.
     */
    public static ClipPresenter newInstance(DateUtil clock, EventTracker tracker, ConfigStore prefs,
                                             ArticleListLoader clipSource, EventLoader periodicTask,
                                             ClipRemover searchHistory, ClipAdder articleHistory,
                                             ItemLoader taskScheduler, StringStore analytics) {

        // The argument order must match the ClipPresenter constructor. Several parameters share no
        // type, but swapping two with the same role would still compile only if their types
        // matched.
        return new ClipPresenter(clock, tracker, prefs, clipSource, periodicTask, searchHistory,
            articleHistory, taskScheduler, analytics);
    }
}
