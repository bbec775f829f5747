package jp.co.valvilio.InfoseekNews.ui.screen.top.clip;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.articles.ArticleListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipAdder;
import jp.co.valvilio.InfoseekNews.clips.ClipRemover;
import jp.co.valvilio.InfoseekNews.clips.EventLoader;
import jp.co.valvilio.InfoseekNews.domain.article.ItemLoader;
import jp.co.valvilio.InfoseekNews.domain.article.StringStore;
import jp.co.valvilio.InfoseekNews.entity.Feed;
import jp.co.valvilio.InfoseekNews.entity.Validated;
import jp.co.valvilio.InfoseekNews.ui.ViewHolder;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopScreen;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Loads the clipped articles and the notice shown above them.
 */
public class ClipPresenter extends ViewHolder<ClipPresenter.ClipView>
        implements ItemLoader.ItemLoaderCallback, EventLoader.Callback, ArticleListLoader.ArticleIdsCallback {

    private final DateUtil clock;
    private final EventTracker tracker;
    private final ConfigStore prefs;
    private final ArticleListLoader clipSource;
    private final EventLoader periodicTask;
    private final ClipRemover searchHistory;
    private final ClipAdder articleHistory;
    private final ItemLoader taskScheduler;
    private final StringStore analytics;
    private TopScreen.TopScreenListener view3 = null;
    private boolean loaded = false;

    /**
     * Setup the presenter.
     *
     * @param clock         Current time
     * @param tracker       Analytics tracker
     * @param prefs         Stored preferences
     * @param clipSource    Loads the saved ids
     * @param periodicTask  Loads the clipped articles
     * @param searchHistory Removes a SectionQuery clip
     * @param articleHistory    Removes a CategoryQuery clip
     * @param taskScheduler Loads the notice
     * @param analytics     Stores the key of a closed notice
     */
    ClipPresenter(DateUtil clock, EventTracker tracker,
                  ConfigStore prefs, ArticleListLoader clipSource,
                  EventLoader periodicTask, ClipRemover searchHistory,
                  ClipAdder articleHistory, ItemLoader taskScheduler,
                  StringStore analytics) {
        this.clock = clock;
        this.tracker = tracker;
        this.prefs = prefs;
        this.clipSource = clipSource;
        this.periodicTask = periodicTask;
        this.searchHistory = searchHistory;
        this.articleHistory = articleHistory;
        this.taskScheduler = taskScheduler;
        this.analytics = analytics;
    }

    /**
     * @return true if the notice has a label and its date is missing or at least 259200 later
     * than now as measured by DateUtil.secondsBetween
     */
    private boolean isStale(Feed feed) {
        // A notice with an empty label is never shown.
        if (feed.label.isEmpty()) {
            return false;
        }
        String nextSlug = feed.nextSlug;
        // A missing nextSlug counts as shown. 259200 seconds is 72 hours, measured from nextSlug
        // to now.
        return (nextSlug == null) || (DateUtil.secondsBetween(nextSlug, clock.nowIso()) >= 259200L);
    }

    @Override
    public void onError() {
        // Before any article load, an empty list makes the adapter show its "no clips" row instead
        // of nothing, since a null list shows neither.
        if (!loaded) {
            this.view.setArticles(new ArrayList<>());
            this.view.applyPending();
        }
        // view3 is null until setView(TopScreenListener) has been called.
        this.view3.onRetry();
    }

    void unclipArticle(String event) {
        tracker.trackClipArticleClick(event);
        this.view.showMessage(event);
    }

    void clearClips() {
        // Saves the same key that loadItem requests for the notice, then hides the notice.
        analytics.save("android-isn-high");
        this.view.setClip(null);
        this.view.applyPending();
    }

    void clipArticle(String s) {
        tracker.trackTopicClick("clip", null, s);
        this.view.showMessage(s);
    }

    void recordHistory(String category) {
        articleHistory.removeArticleClip(category);
    }

    void recordSearch(String query) {
        searchHistory.removeClip(query);
    }

    /**
     * Issues the same three loads as start(), without tracking a screen view.
     */
    void subscribe() {
        taskScheduler.loadItem("android-isn-high", 3600, this);
        periodicTask.load(86400, this);
        clipSource.loadArticleIds(this);
    }

    public void unsubscribeAll() {
        clipSource.dispose();
        periodicTask.dispose();
        taskScheduler.dispose();
    }
    
    public void unsubscribe() {
        clipSource.dispose();
        periodicTask.dispose();
        taskScheduler.dispose();
    }

    public void start() {
        tracker.trackTabScreenView("clip", null);
        taskScheduler.loadItem("android-isn-high", 3600, this);
        periodicTask.load(86400, this);
        clipSource.loadArticleIds(this);
    }

    void setView(TopScreen.TopScreenListener view) {
        this.view3 = view;
    }

    @Override
    public void onReadArticleIdsLoaded(List<String> savedIds) {
        this.view.setSavedIds(savedIds);
    }

    /**
     * Triggered when the contents of the view finish loading.
     *
     * @param articles  The clipped articles.
     */
    @Override
    public void onLoaded(List<Validated> articles) {
        // Set first, so a later onRetry no longer replaces the articles with an empty list.
        loaded = true;
        this.view.setArticles(articles);
        this.view.applyPending();
        this.view3.onLoadStart();
        this.view3.onTabSelected(clock.nowIso());

        // The flag is cleared right after showing the dialog, so it appears once each time the
        // flag is set.
        if(this.prefs.getBoolean("clip.articles_have_been_deleted", false)) {
            this.view.showDeletedNotice();
            prefs.putBoolean("clip.articles_have_been_deleted", false);
        }
    }

    /**
     * Triggered when the notice finishes loading.
     *
     * @param clip  The loaded notice.
     */
    @Override
    public void onLoaded(Feed clip) {
        // A notice that fails isStale is passed on as null, which hides the row.
        this.view.setClip(isStale(clip) ? clip : null);
        this.view.applyPending();
    }

    @Override
    public void onMissing(String position) {
        // Do nothing
    }

    /**
     * Ensure your view conforms to this interface
     */
    public interface ClipView {
        /**
         * Shows that expired clipped articles have been deleted.
         */
        void showDeletedNotice();

        /**
         * Stores the clipped articles to show.
         *
         * @param articles  The list of clipped articles
         */
        void setArticles(List<Validated> articles);

        /**
         * Applies the stored data to the list.
         */
        void applyPending();

        /**
         * Opens the item with the given id.
         *
         * @param message  The id of the item.
         */
        void showMessage(String message);

        /**
         * Stores the notice to show, or null to hide it.
         *
         * @param clip  The notice.
         */
        void setClip(Feed clip);

        /**
         * Sets the ids that are marked as saved.
         *
         * @param savedIds  The saved ids
         */
        void setSavedIds(List<String> savedIds);
    }
}
