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
 * Presenter for one genre tab. Loader callbacks use both the view and header, so setView and
 * bindGenre must run before any load is started.
 */
public class GenrePresenter extends ViewHolder<GenrePresenter.GenreView> implements ItemLoader.ItemLoaderCallback, ReadFlagSetter.ReadFlagCallback, StringItemLoader.StringItemCallback, ArticleSearcher.Callback, ArticleListLoader.ArticleIdsCallback, LocalClipIdListLoader.LocalClipIdsCallback, ClipIdListLoader.ClipIdsCallback {
    private int tabColor;
    private Disposable pendingRequest = null;
    private TopScreen.TopScreenListener header = null;
    private String genre = null;
    private String topicListGenre = null;
    private String latestGenre = null;
    private int offset = 0;
    private boolean endReached = false;
    private final DateUtil dateUtils;
    private final EventTracker analytics;
    private final ReadFlagSetter articleRepository;
    private final StringItemLoader feedRepository;
    private final LocalClipIdListLoader breakingRepository;
    private final TopicClipSaver topicsRepository;
    private final ClipRemover blockedKeywords;
    private final ArticleSearcher topicRepository;
    private final ArticleListLoader liveUpdates;
    private final ClipIdListLoader readHistory;
    private final ClipSaver articleCache;
    private final ClipAdder mutedRepository;
    private final ItemLoader pollingTimer;
    private final StringStore notifications;

    public interface GenreView {
        void addArticles(List<CategoryQuery> topicList);

        void clearAll();

        void clearArticles();

        void hideError();

        void hideLoading();

        boolean isFull();

        boolean isNearEnd();

        boolean isTopicsEmpty();

        void render();

        void scrollToTopIfNeeded();

        void setBreaking(Feed rankedArticle);

        void setHeadline(Feed rankedArticle);

        void setKeywords(List<String> keywordList);

        void setMutedSources(List<String> mutedSources);

        void setPageLimit(int limit);

        void setTags(List<String> tagList);

        void setTopics(List<CategoryFilter> tagList);

        void setTotalCount(int count);

        void showEndMessage();

        void showError();

        void showLoading();

        void showMessage(String message, int color);

        boolean isAtLimit();
    }

    GenrePresenter(DateUtil dateUtils, EventTracker analytics, ReadFlagSetter articleRepository, StringItemLoader feedRepository, LocalClipIdListLoader breakingRepository, TopicClipSaver topicsRepository, ClipRemover blockedKeywords, ArticleSearcher topicRepository, ArticleListLoader liveUpdates, ClipIdListLoader readHistory, ClipSaver articleCache, ClipAdder mutedRepository, ItemLoader pollingTimer, StringStore notifications) {
        this.dateUtils = dateUtils;
        this.analytics = analytics;
        this.articleRepository = articleRepository;
        this.feedRepository = feedRepository;
        this.breakingRepository = breakingRepository;
        this.topicsRepository = topicsRepository;
        this.blockedKeywords = blockedKeywords;
        this.topicRepository = topicRepository;
        this.liveUpdates = liveUpdates;
        this.readHistory = readHistory;
        this.articleCache = articleCache;
        this.mutedRepository = mutedRepository;
        this.pollingTimer = pollingTimer;
        this.notifications = notifications;
    }

    private void loadTopics() {
        this.feedRepository.load(this.topicListGenre, this);
    }

    // True when the alert has a label and either has no date or its date is at least three days old
    private boolean isStale(Feed alert) {
        // No label makes the alert not stale, so onLoaded passes null and the banner is removed.
        if (alert.label.isEmpty()) {
            return false;
        }
        String expirySlug = alert.nextSlug;
        // An alert with no date is always treated as stale.
        if (expirySlug == null) {
            return true;
        }
        long age = DateUtil.secondsBetween(expirySlug, this.dateUtils.nowIso());
        // 259200 seconds is 3 × 24 × 3600, which is three days.
        long expiry = 259200;
        return age >= expiry;
    }

    void bindGenre(TopScreen.TopScreenListener header, int tabColor, String name, String listSlug, String amSlug) {
        this.header = header;
        this.tabColor = tabColor;
        this.genre = name;
        this.topicListGenre = listSlug;
        this.latestGenre = amSlug;
    }

    @Override
    public void onLoadFailed() {
        this.view.hideLoading();
        this.view.clearAll();
        // The error view appears only when there is nothing to show. Already loaded topics stay
        // visible on failure.
        if (this.view.isTopicsEmpty()) {
            this.view.showError();
        }
        this.header.onRetry();
    }

    @Override
    public void onCheckFailed() {
        if (this.view.isTopicsEmpty()) {
            loadTopics();
        } else {
            this.header.onRetry();
        }
    }

    @Override
    public void onSearchFailed() {
        this.view.clearAll();
    }

    @Override
    public void onResult(boolean showLoading) {
        this.header.onLoadStart();
        // Topics are reloaded when the caller asks for it, or when none have been shown yet.
        if (showLoading || this.view.isTopicsEmpty()) {
            loadTopics();
        }
    }

    public void resume() {
        this.analytics.trackTabScreenView("genre", this.genre);

        this.pollingTimer.loadItem("android-isn-high", 3600, this);
        this.pollingTimer.loadItem("android-isn-low", 3600, this);
        this.liveUpdates.loadArticleIds(this);
        this.breakingRepository.loadLocalClipIds(this);
        this.readHistory.loadClipIds(this);

        // hideLoading followed by showLoading resets the spinner. showLoading only shows it while
        // no topics are loaded.
        this.view.hideLoading();
        this.view.clearAll();
        this.view.hideError();
        this.view.showLoading();
        this.articleRepository.refreshTopics(this.topicListGenre, 3600, this);
        if (!this.view.isTopicsEmpty()) {
            // Same guard as loadMoreIfNeeded, but without the check for a stored request.
            if (this.view.isNearEnd() && !this.view.isFull() && !this.endReached) {
                this.view.scrollToTopIfNeeded();
                loadArticles();
            }
        }
    }

    public void stopAll() {
        this.articleRepository.dispose();
        this.feedRepository.dispose();
        this.breakingRepository.dispose();
        this.topicRepository.dispose();
        this.liveUpdates.dispose();
        this.readHistory.dispose();
        this.pollingTimer.dispose();
    }

    /**
     * Differs from stopAll only by dropping pendingRequest.
     */
    public void stopAndReset() {
        this.articleRepository.dispose();
        this.feedRepository.dispose();
        this.breakingRepository.dispose();
        this.topicRepository.dispose();
        this.liveUpdates.dispose();
        this.readHistory.dispose();
        this.pollingTimer.dispose();
        this.pendingRequest = null;
    }

    public void setLimits() {
        // Both the article cap and the clip cap are 100.
        this.view.setTotalCount(100);
        this.view.setPageLimit(100);
    }

    @Override
    public void onLoaded(Feed alert) {
        switch (alert.type) {
            case "android-isn-high":
                // Only an alert that isStale accepts is shown. Any other alert clears the slot
                // with null.
                this.view.setHeadline(isStale(alert) ? alert : null);
                this.view.render();
                return;
            case "android-isn-low":
                this.view.setBreaking(isStale(alert) ? alert : null);
                this.view.render();
                return;
            default:
                return;
        }
    }

    public void onMissing(String key) {
    }

    @Override
    public void onSuccess(CategoryFilterList cursor) {
        this.view.hideLoading();
        this.view.clearAll();
        this.view.setTopics(cursor);
        // The articles are cleared and rendered before paging resets, so the old topic's articles
        // are gone before page one is requested.
        this.view.clearArticles();
        this.view.render();
        this.header.onTabSelected(cursor.category);
        // The offset is reset before loadArticles, so the first search starts at 0.
        this.offset = 0;
        this.endReached = false;
        this.topicRepository.dispose();
        if (this.view.isNearEnd()) {
            loadArticles();
        }
    }

    @Override
    public void onLoaded(List<CategoryQuery> articles, int total) {
        // Only an empty page ends paging. A short page does not, and total is not consulted.
        if (articles.size() == 0) {
            this.endReached = true;
        }
        // The offset advances by the page size even for an empty page. After three pages it is 60.
        this.offset += 20;
        this.view.clearAll();
        this.view.addArticles(articles);
        this.view.render();
    }

    @Override
    public void onLocalClipIdsLoaded(List<String> ids) {
        this.view.setTags(ids);
    }

    @Override
    public void onIdsLoaded(List<String> ids) {
        this.view.setKeywords(ids);
    }

    @Override
    public void onReadArticleIdsLoaded(List<String> ids) {
        this.view.setMutedSources(ids);
    }

    void loadMoreIfNeeded() {
        if (!this.view.isTopicsEmpty()) {
            Disposable request = this.pendingRequest;
            // A new search starts only when none is stored or the stored one's e() returns true.
            if (request == null || request.isDisposed()) {
                if (this.view.isNearEnd() && !this.view.isFull() && !this.endReached) {
                    this.view.scrollToTopIfNeeded();
                    loadArticles();
                }
            }
        }
    }

    void onClose() {
        this.analytics.trackTabAdClick("genre", this.genre);
    }

    void onArticleClicked(CategoryQuery rankedArticle) {
        // The limit is checked first, so a refused clip is neither tracked nor saved.
        if (this.view.isAtLimit()) {
            this.view.showEndMessage();
            return;
        }
        this.analytics.trackLatestArticleClip("genre", this.genre, rankedArticle.name);
        this.articleCache.saveClips(rankedArticle.name, rankedArticle.category, rankedArticle.keyword, rankedArticle.value, rankedArticle.description);
    }

    void onTopicClicked(CategoryFilter rankedTopic) {
        if (this.view.isAtLimit()) {
            this.view.showEndMessage();
        } else {
            this.analytics.trackTopicClipped(this.genre, rankedTopic.name);
            this.topicsRepository.saveClip(rankedTopic.name, rankedTopic.category, rankedTopic.key, rankedTopic.value);
        }
    }

    void onTopicMuted(String category) {
        this.analytics.trackTopicClick("genre", this.genre, category);
        this.view.showMessage(category, this.tabColor);
    }

    void onSourceMuted(String category) {
        this.analytics.trackLatestArticleClick("genre", this.genre, category);
        this.view.showMessage(category, this.tabColor);
    }

    void clearHighPriority() {
        // The key is saved before the banner is cleared.
        this.notifications.save("android-isn-high");
        this.view.setHeadline(null);
        this.view.render();
    }

    void clearLowPriority() {
        this.notifications.save("android-isn-low");
        this.view.setBreaking(null);
        this.view.render();
    }

    void muteSource(String source) {
        this.mutedRepository.removeArticleClip(source);
    }

    void blockKeyword(String category) {
        this.blockedKeywords.removeClip(category);
    }

    void subscribe() {
        this.pollingTimer.loadItem("android-isn-high", 3600, this);
        this.pollingTimer.loadItem("android-isn-low", 3600, this);
        this.liveUpdates.loadArticleIds(this);
        this.breakingRepository.loadLocalClipIds(this);
        this.readHistory.loadClipIds(this);
        this.articleRepository.refreshTopics(this.topicListGenre, 3600, this);
        this.view.showLoading();
        this.view.hideError();
    }

    /**
     * Same as subscribe except for the 60 passed to refreshTopics instead of 3600.
     */
    void subscribeShortInterval() {
        this.pollingTimer.loadItem("android-isn-high", 3600, this);
        this.pollingTimer.loadItem("android-isn-low", 3600, this);
        this.liveUpdates.loadArticleIds(this);
        this.breakingRepository.loadLocalClipIds(this);
        this.readHistory.loadClipIds(this);
        this.articleRepository.refreshTopics(this.topicListGenre, 60, this);
        this.view.showLoading();
        this.view.hideError();
    }

    private void loadArticles() {
        // The page size 20 must match the 20 added to offset in onLoaded, or pages would overlap
        // or leave gaps.
        this.pendingRequest = this.topicRepository.search(this.latestGenre, 20, this.offset, this);
    }

}
