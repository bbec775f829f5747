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
    private final ArticleListLoader readIdsLoader;
    private final EventLoader clipLoader;
    private final ClipRemover clipRemover;
    private final ClipAdder clipAdder;
    private final ItemLoader noticeLoader;
    private final StringStore closedNoticeStore;
    private TopScreen.TopScreenListener tabListener = null;
    private boolean loaded = false;

    /**
     * Setup the presenter.
     *
     * @param clock         Current time
     * @param tracker       Analytics tracker
     * @param prefs         Stored preferences
     * @param readIdsLoader Loads the read ids
     * @param clipLoader    Loads the clipped articles
     * @param clipRemover   Removes a SectionQuery clip
     * @param clipAdder     Removes a CategoryQuery clip
     * @param noticeLoader  Loads the notice
     * @param closedNoticeStore Stores the key of a closed notice
     */
    ClipPresenter(DateUtil clock, EventTracker tracker,
                  ConfigStore prefs, ArticleListLoader readIdsLoader,
                  EventLoader clipLoader, ClipRemover clipRemover,
                  ClipAdder clipAdder, ItemLoader noticeLoader,
                  StringStore closedNoticeStore) {
        this.clock = clock;
        this.tracker = tracker;
        this.prefs = prefs;
        this.readIdsLoader = readIdsLoader;
        this.clipLoader = clipLoader;
        this.clipRemover = clipRemover;
        this.clipAdder = clipAdder;
        this.noticeLoader = noticeLoader;
        this.closedNoticeStore = closedNoticeStore;
    }

    /**
     * @return true if the notice has contents and its date is missing or at least 259200 later
     * than now as measured by DateUtil.secondsBetween
     */
    private boolean shouldShowNotice(Feed notice) {
        // A notice with empty contents is never shown.
        if (notice.contents.isEmpty()) {
            return false;
        }
        String nextSlug = notice.closedDate;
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
        // tabListener is null until setTabListener has been called.
        this.tabListener.onRefreshFailed();
    }

    void openArticle(String articleId) {
        tracker.trackClipArticleClick(articleId);
        this.view.openArticle(articleId);
    }

    void closeNotice() {
        // Saves the same key that loadItem requests for the notice, then hides the notice.
        closedNoticeStore.save("android-isn-high");
        this.view.setNotice(null);
        this.view.applyPending();
    }

    void openTopic(String topicId) {
        tracker.trackTopicClick("clip", null, topicId);
        this.view.openArticle(topicId);
    }

    void unclipArticle(String articleId) {
        clipAdder.removeArticleClip(articleId);
    }

    void unclipTopic(String topicId) {
        clipRemover.removeClip(topicId);
    }

    /**
     * Issues the same three loads as start(), without tracking a screen view.
     */
    void subscribe() {
        noticeLoader.loadItem("android-isn-high", 3600, this);
        clipLoader.load(86400, this);
        readIdsLoader.loadArticleIds(this);
    }

    public void unsubscribeAll() {
        readIdsLoader.dispose();
        clipLoader.dispose();
        noticeLoader.dispose();
    }
    
    public void unsubscribe() {
        readIdsLoader.dispose();
        clipLoader.dispose();
        noticeLoader.dispose();
    }

    public void start() {
        tracker.trackTabScreenView("clip", null);
        noticeLoader.loadItem("android-isn-high", 3600, this);
        clipLoader.load(86400, this);
        readIdsLoader.loadArticleIds(this);
    }

    void setTabListener(TopScreen.TopScreenListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public void onReadArticleIdsLoaded(List<String> ids) {
        this.view.setReadIds(ids);
    }

    /**
     * Triggered when the contents of the view finish loading.
     *
     * @param articles  The clipped articles.
     */
    @Override
    public void onLoaded(List<Validated> articles) {
        // Set first, so a later onError no longer replaces the articles with an empty list.
        loaded = true;
        this.view.setArticles(articles);
        this.view.applyPending();
        this.tabListener.onRefreshSucceeded();
        this.tabListener.showRefreshDate(clock.nowIso());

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
     * @param notice  The loaded notice.
     */
    @Override
    public void onLoaded(Feed notice) {
        // A notice that fails shouldShowNotice is passed on as null, which hides the row.
        this.view.setNotice(shouldShowNotice(notice) ? notice : null);
        this.view.applyPending();
    }

    @Override
    public void onMissing(String articleId) {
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
         * @param articleId  The id of the item.
         */
        void openArticle(String articleId);

        /**
         * Stores the notice to show, or null to hide it.
         *
         * @param notice  The notice.
         */
        void setNotice(Feed notice);

        /**
         * Sets the ids that are marked as read.
         *
         * @param ids  The read ids
         */
        void setReadIds(List<String> ids);
    }
}
