/*
 * Loads and coordinates the contents of one genre tab: two notices, the topic list, paged latest
 * articles, read ids and clip ids, reporting through GenreView and tabListener. resume, subscribe
 * and subscribeShortInterval start the loaders together. The topic refresher's outcome (onResult
 * or onCheckFailed) may call loadTopics, and its onSuccess clears the articles and restarts
 * paging. Article pages then arrive 20 at a time through loadArticles as the view nears its end.
 * offset, endReached and pendingRequest are the paging state shared by onSuccess, onLoaded(List,
 * int), loadMoreIfNeeded and resume.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top.feed;

import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;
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
import jp.co.valvilio.InfoseekNews.entity.CategoryFilter;
import jp.co.valvilio.InfoseekNews.entity.CategoryFilterList;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.Feed;
import jp.co.valvilio.InfoseekNews.ui.ViewHolder;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopScreen;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Presenter for one genre tab. Loader callbacks use both the view and tabListener, so setView and
 * bindGenre must run before any load is started.
 */
public class GenrePresenter extends ViewHolder<GenrePresenter.GenreView> implements ItemLoader.ItemLoaderCallback, ReadFlagSetter.ReadFlagCallback, StringItemLoader.StringItemCallback, ArticleSearcher.Callback, ArticleListLoader.ArticleIdsCallback, LocalClipIdListLoader.LocalClipIdsCallback, ClipIdListLoader.ClipIdsCallback {
    /**
     * Passed with every openArticle call, so the opened screen gets the tab's colour.
     */
    private int tabColor;
    /**
     * The last handle returned by loadLatest. While it is non-null and not disposed,
     * loadMoreIfNeeded starts nothing. Only stopAndReset sets it back to null.
     */
    private Disposable pendingRequest = null;
    private TopScreen.TopScreenListener tabListener = null;
    private String genre = null;
    private String topicListGenre = null;
    private String latestGenre = null;
    /**
     * Advances by 20 for each delivered page and returns to 0 in onSuccess. Example: after three
     * pages it is 60, so the next search starts at 60.
     */
    private int offset = 0;
    /**
     * Set when a page comes back empty. It blocks further loads until onSuccess resets it.
     */
    private boolean endReached = false;
    private final DateUtil dateUtils;
    private final EventTracker analytics;
    private final ReadFlagSetter topicListRefresher;
    private final StringItemLoader topicListLoader;
    private final LocalClipIdListLoader localClipIdLoader;
    private final TopicClipSaver topicClipSaver;
    private final ClipRemover clipRemover;
    private final ArticleSearcher articleSearcher;
    private final ArticleListLoader readIdsLoader;
    private final ClipIdListLoader clipIdLoader;
    private final ClipSaver clipSaver;
    private final ClipAdder clipAdder;
    private final ItemLoader noticeLoader;
    private final StringStore closedNoticeStore;

    /**
     * Operations the presenter needs from its screen. After calling the notice, topic and article
     * setters, the presenter calls render so the changes appear.
     */
    public interface GenreView {
        void addArticles(List<CategoryQuery> articles);

        void hideLoadingFooter();

        void clearArticles();

        void hideError();

        void hideLoading();

        boolean isFull();

        boolean isNearEnd();

        boolean isTopicsEmpty();

        void render();

        void showLoadingFooter();

        void setLowNotice(Feed notice);

        void setHighNotice(Feed notice);

        void setClippedArticleIds(List<String> ids);

        void setReadIds(List<String> ids);

        void setClipLimit(int limit);

        void setClippedTopicIds(List<String> ids);

        void setTopics(List<CategoryFilter> topics);

        void setTotalCount(int count);

        void showClipLimitReached();

        void showError();

        void showLoading();

        void openArticle(String articleId, int color);

        boolean isClipLimitReached();
    }

    GenrePresenter(DateUtil dateUtils, EventTracker analytics, ReadFlagSetter topicListRefresher, StringItemLoader topicListLoader, LocalClipIdListLoader localClipIdLoader, TopicClipSaver topicClipSaver, ClipRemover clipRemover, ArticleSearcher articleSearcher, ArticleListLoader readIdsLoader, ClipIdListLoader clipIdLoader, ClipSaver clipSaver, ClipAdder clipAdder, ItemLoader noticeLoader, StringStore closedNoticeStore) {
        this.dateUtils = dateUtils;
        this.analytics = analytics;
        this.topicListRefresher = topicListRefresher;
        this.topicListLoader = topicListLoader;
        this.localClipIdLoader = localClipIdLoader;
        this.topicClipSaver = topicClipSaver;
        this.clipRemover = clipRemover;
        this.articleSearcher = articleSearcher;
        this.readIdsLoader = readIdsLoader;
        this.clipIdLoader = clipIdLoader;
        this.clipSaver = clipSaver;
        this.clipAdder = clipAdder;
        this.noticeLoader = noticeLoader;
        this.closedNoticeStore = closedNoticeStore;
    }

    private void loadTopics() {
        // Uses topicListGenre, which bindGenre sets; before that it is null.
        this.topicListLoader.load(this.topicListGenre, this);
    }

    // True when the alert has contents and either has no date or its date is at least three days old
    private boolean shouldShowNotice(Feed alert) {
        // No contents hide the alert, so onLoaded passes null and the banner is removed.
        if (alert.contents.isEmpty()) {
            return false;
        }
        String expirySlug = alert.closedDate;
        // An alert with no date is always shown.
        if (expirySlug == null) {
            return true;
        }
        // The age is the number of seconds from closedDate to now, and 259200 seconds is three
        // days. Example: an age of 172800 (two days) hides the alert, while 345600 (four days)
        // shows it.
        long age = DateUtil.secondsBetween(expirySlug, this.dateUtils.nowIso());
        long expiry = 259200;
        return age >= expiry;
    }

    /**
     * genre is used for analytics, topicListGenre for the topic list and refresh, and latestGenre
     * for the article search.
     */
    void bindGenre(TopScreen.TopScreenListener tabListener, int tabColor, String genre, String topicListGenre, String latestGenre) {
        this.tabListener = tabListener;
        this.tabColor = tabColor;
        this.genre = genre;
        this.topicListGenre = topicListGenre;
        this.latestGenre = latestGenre;
    }

    @Override
    public void onLoadFailed() {
        this.view.hideLoading();
        this.view.hideLoadingFooter();
        // The error view replaces the screen only when no topics are shown; otherwise existing
        // content stays and only the tab listener hears of the failure.
        if (this.view.isTopicsEmpty()) {
            this.view.showError();
        }
        this.tabListener.onRefreshFailed();
    }

    @Override
    public void onCheckFailed() {
        // With nothing on screen, a failed check still falls back to loading topics; otherwise the
        // failure is only reported.
        if (this.view.isTopicsEmpty()) {
            loadTopics();
        } else {
            this.tabListener.onRefreshFailed();
        }
    }

    @Override
    public void onSearchFailed() {
        this.view.hideLoadingFooter();
    }

    @Override
    public void onResult(boolean updated) {
        // Success is reported to the tab before any topic reload starts.
        this.tabListener.onRefreshSucceeded();
        // Topics are reloaded when the check refreshed them, or when none have been shown yet.
        if (updated || this.view.isTopicsEmpty()) {
            loadTopics();
        }
    }

    public void resume() {
        // Unlike subscribe, this also records a screen view and may fetch the next article page.
        this.analytics.trackTabScreenView("genre", this.genre);

        this.noticeLoader.loadItem("android-isn-high", 3600, this);
        this.noticeLoader.loadItem("android-isn-low", 3600, this);
        this.readIdsLoader.loadArticleIds(this);
        this.localClipIdLoader.loadLocalClipIds(this);
        this.clipIdLoader.loadClipIds(this);

        // Every indicator is reset first. Then showLoading shows the spinner again, which the
        // fragment does only while no topics are shown.
        this.view.hideLoading();
        this.view.hideLoadingFooter();
        this.view.hideError();
        this.view.showLoading();
        this.topicListRefresher.refreshTopics(this.topicListGenre, 3600, this);
        if (!this.view.isTopicsEmpty()) {
            // This path checks the same conditions as loadMoreIfNeeded but does not check
            // pendingRequest.
            if (this.view.isNearEnd() && !this.view.isFull() && !this.endReached) {
                this.view.showLoadingFooter();
                loadArticles();
            }
        }
    }

    /**
     * Disposes every loader that received this presenter as a callback. The clip savers, clip
     * remover and clip adder are not disposed here.
     */
    public void stopAll() {
        this.topicListRefresher.dispose();
        this.topicListLoader.dispose();
        this.localClipIdLoader.dispose();
        this.articleSearcher.dispose();
        this.readIdsLoader.dispose();
        this.clipIdLoader.dispose();
        this.noticeLoader.dispose();
    }

    public void stopAndReset() {
        this.topicListRefresher.dispose();
        this.topicListLoader.dispose();
        this.localClipIdLoader.dispose();
        this.articleSearcher.dispose();
        this.readIdsLoader.dispose();
        this.clipIdLoader.dispose();
        this.noticeLoader.dispose();
        // Dropping the handle lets loadMoreIfNeeded start a search again, whatever state the old
        // handle was in.
        this.pendingRequest = null;
    }

    public void setLimits() {
        // Both limits are a fixed 100. At 20 articles per page, five full pages fill the list,
        // since loads stop once isFull holds.
        this.view.setTotalCount(100);
        this.view.setClipLimit(100);
    }

    @Override
    public void onLoaded(Feed alert) {
        // Notice types other than the two requested keys are ignored.
        switch (alert.type) {
            case "android-isn-high":
                // Only an alert that shouldShowNotice accepts is shown. Any other alert clears the
                // slot with null.
                this.view.setHighNotice(shouldShowNotice(alert) ? alert : null);
                this.view.render();
                return;
            case "android-isn-low":
                this.view.setLowNotice(shouldShowNotice(alert) ? alert : null);
                this.view.render();
                return;
            default:
                return;
        }
    }

    public void onMissing(String key) {
    }

    @Override
    public void onSuccess(CategoryFilterList topics) {
        // A new topic list restarts the article list. Articles are cleared and rendered together
        // with the topics, then paging restarts at offset 0.
        this.view.hideLoading();
        this.view.hideLoadingFooter();
        this.view.setTopics(topics);
        this.view.clearArticles();
        this.view.render();
        this.tabListener.showRefreshDate(topics.cacheDate);
        this.offset = 0;
        this.endReached = false;
        // The running article search is disposed before paging starts again from offset 0.
        this.articleSearcher.dispose();
        // Checked after render. With 4 or fewer items on screen this is always true, so the first
        // page loads right away.
        if (this.view.isNearEnd()) {
            loadArticles();
        }
    }

    @Override
    public void onLoaded(List<CategoryQuery> articles, int page) {
        // An empty page marks the end, and the empty list is still passed on and rendered.
        if (articles.size() == 0) {
            this.endReached = true;
        }
        // The offset advances by 20 however many articles arrived. For example, a page of 7 still
        // moves it from 40 to 60.
        this.offset += 20;
        this.view.hideLoadingFooter();
        this.view.addArticles(articles);
        this.view.render();
    }

    @Override
    public void onLocalClipIdsLoaded(List<String> ids) {
        this.view.setClippedTopicIds(ids);
    }

    @Override
    public void onIdsLoaded(List<String> ids) {
        this.view.setClippedArticleIds(ids);
    }

    @Override
    public void onReadArticleIdsLoaded(List<String> ids) {
        this.view.setReadIds(ids);
    }

    void loadMoreIfNeeded() {
        // Loads only when topics are shown, no live search is stored, the view is near its end,
        // the list is not full and the end has not been reached.
        if (!this.view.isTopicsEmpty()) {
            Disposable request = this.pendingRequest;
            // A new search starts only when none is stored or the stored one is disposed.
            if (request == null || request.isDisposed()) {
                if (this.view.isNearEnd() && !this.view.isFull() && !this.endReached) {
                    this.view.showLoadingFooter();
                    loadArticles();
                }
            }
        }
    }

    void trackAdClick() {
        this.analytics.trackTabAdClick("genre", this.genre);
    }

    void clipArticle(CategoryQuery article) {
        // The view answers this by comparing the adapter's clipped count with the clip limit; a
        // blocked clip is neither tracked nor saved.
        if (this.view.isClipLimitReached()) {
            this.view.showClipLimitReached();
            return;
        }
        this.analytics.trackLatestArticleClip("genre", this.genre, article.id);
        this.clipSaver.saveClips(article.id, article.category, article.title, article.imageUrl, article.publisherName);
    }

    void clipTopic(CategoryFilter topic) {
        // Uses the same limit check as articles, so topics and articles are counted against the
        // same view check.
        if (this.view.isClipLimitReached()) {
            this.view.showClipLimitReached();
        } else {
            this.analytics.trackTopicClipped(this.genre, topic.id);
            this.topicClipSaver.saveClip(topic.id, topic.category, topic.title, topic.imageUrl);
        }
    }

    void openTopic(String topicId) {
        this.analytics.trackTopicClick("genre", this.genre, topicId);
        // Topics open through the same view method as articles, differing only in the analytics
        // event.
        this.view.openArticle(topicId, this.tabColor);
    }

    void openArticle(String articleId) {
        this.analytics.trackLatestArticleClick("genre", this.genre, articleId);
        this.view.openArticle(articleId, this.tabColor);
    }

    void closeHighNotice() {
        // The key is saved before the slot is cleared, and render shows the change at once without
        // waiting for a reload.
        this.closedNoticeStore.save("android-isn-high");
        this.view.setHighNotice(null);
        this.view.render();
    }

    void closeLowNotice() {
        this.closedNoticeStore.save("android-isn-low");
        this.view.setLowNotice(null);
        this.view.render();
    }

    void unclipArticle(String articleId) {
        this.clipAdder.removeArticleClip(articleId);
    }

    void unclipTopic(String topicId) {
        this.clipRemover.removeClip(topicId);
    }

    void subscribe() {
        // Unlike resume, no screen view is tracked and no article page is requested. Loading is
        // shown before the error is hidden.
        this.noticeLoader.loadItem("android-isn-high", 3600, this);
        this.noticeLoader.loadItem("android-isn-low", 3600, this);
        this.readIdsLoader.loadArticleIds(this);
        this.localClipIdLoader.loadLocalClipIds(this);
        this.clipIdLoader.loadClipIds(this);
        this.topicListRefresher.refreshTopics(this.topicListGenre, 3600, this);
        this.view.showLoading();
        this.view.hideError();
    }

    /**
     * Same as subscribe except for the 60 passed to refreshTopics instead of 3600.
     */
    void subscribeShortInterval() {
        this.noticeLoader.loadItem("android-isn-high", 3600, this);
        this.noticeLoader.loadItem("android-isn-low", 3600, this);
        this.readIdsLoader.loadArticleIds(this);
        this.localClipIdLoader.loadLocalClipIds(this);
        this.clipIdLoader.loadClipIds(this);
        this.topicListRefresher.refreshTopics(this.topicListGenre, 60, this);
        this.view.showLoading();
        this.view.hideError();
    }

    private void loadArticles() {
        // Requests 20 articles from the current offset. The returned handle is stored so
        // loadMoreIfNeeded will not overlap it.
        this.pendingRequest = this.articleSearcher.loadLatest(this.latestGenre, 20, this.offset, this);
    }

}
