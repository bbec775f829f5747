package jp.co.valvilio.InfoseekNews.ui.screen.top.tab_keyword;

import java.util.List;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.articles.ArticleListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipAdder;
import jp.co.valvilio.InfoseekNews.clips.ClipIdListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipSaver;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleSlugLoader;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleTagLoader;
import jp.co.valvilio.InfoseekNews.domain.article.ItemLoader;
import jp.co.valvilio.InfoseekNews.domain.article.StringStore;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.CategoryQueryList;
import jp.co.valvilio.InfoseekNews.entity.Feed;
import jp.co.valvilio.InfoseekNews.ui.ViewHolder;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopScreen;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Presenter for the keyword tab. It receives loader callbacks and pages through articles for the
 * bound keyword, PAGE_SIZE items at a time, tracking the next offset itself.
 */
public class KeywordTabPresenter extends ViewHolder<KeywordTabPresenter.KeywordTabView> implements ItemLoader.ItemLoaderCallback, ArticleSlugLoader.Callback,
        ArticleTagLoader.Callback, ArticleListLoader.ArticleIdsCallback,
        ClipIdListLoader.ClipIdsCallback{

    /* Constants */
    private static final int PAGE_SIZE = 20;
    private static final String REMOTE_CONFIG = "android-isn-high";
    private static final String TYPE = "keyword";

    /* Repositories */
    private final DateUtil clock;
    private final EventTracker tracker;
    private final ArticleTagLoader keywordNews;
    private final ArticleSlugLoader newsRepo;
    private final ArticleListLoader channelRepo;
    private final ClipIdListLoader preferences;
    private final ClipSaver articleNavigator;
    private final ClipAdder router;
    private final ItemLoader remoteConfig;
    private final StringStore configCache;

    /* State */
    private io.reactivex.rxjava3.disposables.Disposable loadDisposable = null;
    private io.reactivex.rxjava3.disposables.Disposable refreshDisposable = null;
    private TopScreen.TopScreenListener tabListener = null;
    /**
     * Stays empty until bind is called, so any load started before bind uses an empty keyword.
     */
    private String keyword = "";
    private boolean loading = false;
    private int offset = 0;
    /**
     * Set when a page comes back empty. An offset-0 page clears it again.
     */
    private boolean reachedEnd = false;

    KeywordTabPresenter(DateUtil clock, EventTracker trackerRepo, ArticleTagLoader keywordNewsRepo, ArticleSlugLoader newsRepo, ArticleListLoader channelRepo, ClipIdListLoader preferences, ClipSaver articleNavigator, ClipAdder router, ItemLoader remoteConfig, StringStore configCache) {
        this.clock = clock;
        this.tracker = trackerRepo;
        this.keywordNews = keywordNewsRepo;
        this.newsRepo = newsRepo;
        this.channelRepo = channelRepo;
        this.preferences = preferences;
        this.articleNavigator = articleNavigator;
        this.router = router;
        this.remoteConfig = remoteConfig;
        this.configCache = configCache;
    }

    void onArticleClicked(CategoryQuery article) {
        if (view.isRetryShown()) {
            view.showRetry();
        } else {
            tracker.trackLatestArticleClip(TYPE, keyword, article.name);
            articleNavigator.saveClips(article.name, article.category, article.keyword, article.value, article.description);
        }
    }

    @Override
    public void onIdsLoaded(List<String> ids) {
        (view).setSuggestions(ids);
    }

    @Override
    public void onReadArticleIdsLoaded(List<String> ids) {
        (view).setHistory(ids);
    }

    @Override
    public void onError() {
        view.showErrorState();
        view.showLoading();
        tabListener.onRetry();
    }

    @Override
    public void onMissing(String slug) {

    }

    @Override
    public void onLoaded(Feed header) {
        if (!isStale(header)) {
            header = null;
        }
        (view).setLatest(header);
        view.finishRefresh();
    }

    @Override
    public void onLoaded(CategoryQueryList data) {
        loading = true;

        if (data.isEmpty()) {
            view.showEmptyResult();
        } else {
            view.showContentView();
        }

        view.clearItems();
        (view).addItems(data);
        view.finishRefresh();
        view.showLoading();
        tabListener.onRetry();
        tabListener.onTabSelected(data.slug);
    }

    void trackAdClick() {
        tracker.trackTabAdClick(TYPE, keyword);
    }

    void loadMoreIfNeeded() {
        // A new page starts only when neither the page request nor the slug request is pending.
        // Each handle must be null or report e() true.
        if ((loadDisposable == null || loadDisposable.isDisposed()) && (refreshDisposable == null || refreshDisposable.isDisposed())) {
            // The view and flag checks stop repeated scroll events from asking for the same offset
            // twice.
            if (view.canLoadMore() && !view.isLoading() && !reachedEnd && !loading) {
                view.startLoadMore();
                loadNextPage(offset);
            }
        }
    }

    void startLoading() {
        remoteConfig.loadItem(REMOTE_CONFIG, 3600, this);
        channelRepo.loadArticleIds(this);
        preferences.loadClipIds(this);
        loadNextPage(0);
        view.startLoadMore();
        view.hideLoading();
    }

    void clearView() {
        view.showEmptyState();
    }

    void submitKeyword(String buttonLabel){
        tracker.trackLatestArticleClick(TYPE, keyword, buttonLabel);
        view.setKeyword(buttonLabel);
    }

    void reload() {
        remoteConfig.loadItem(REMOTE_CONFIG, 3600, this);
        channelRepo.loadArticleIds(this);
        preferences.loadClipIds(this);
        // The tag and slug loads are cancelled before restarting at offset 0, so an older request
        // cannot deliver into the fresh list.
        keywordNews.dispose();
        newsRepo.dispose();
        loadNextPage(0);

        if (view.hasItems()) {
            view.startLoadMore();
            view.hideLoading();
            view.showContentView();
        }
    }

    private boolean isStale(Feed header) {
        // A false result makes onLoaded(Feed) pass null to the view, so a header with an empty
        // label is hidden.
        if (header.label.isEmpty()) {
            return false;
        }

        // A header with no nextSlug gives true and is kept.
        if (header.nextSlug == null) {
            return true;
        }

        // 259200 seconds are three days
        return DateUtil.secondsBetween(header.nextSlug, this.clock.nowIso()) >= 259200L;
    }

    private void loadNextPage(int offset) {
        // The returned handle is kept so that loadMoreIfNeeded can see whether a page load is
        // still pending.
        this.loadDisposable = keywordNews.loadByTag(this.keyword, KeywordTabPresenter.PAGE_SIZE, offset, this);
    }

    @Override
    public void onError(int ec) {
        // Positive codes only touch the loading indicator. Otherwise, when loading is false, the
        // slug load replaces the tag load. Its handle is stored so paging waits for it.
        if (ec > 0) {
            view.showLoading();
        } else if (!loading) {
            newsRepo.dispose();
            refreshDisposable = newsRepo.loadBySlug(keyword, this);
        } else {
            tabListener.onRetry();
        }
    }

    @Override
    public void onLoaded(List<CategoryQuery> articles, int offset) {
        loading = false;

        // This check must come before the offset-0 branch. That branch clears reachedEnd again, so
        // an empty first page never marks the end.
        if (articles.size() == 0) {
            reachedEnd = true;
        }

        if (offset == 0) {
            reachedEnd = false;
            view.clearItems();
            tabListener.onLoadStart();
            tabListener.onTabSelected(clock.nowIso());
        }

        if (view.hasItems() && articles.isEmpty()) {
            view.showEmptyResult();
        } else {
            view.showContentView();
        }

        // This uses the offset echoed by the callback, not the field. A page at offset 20 makes
        // the next request start at 40.
        this.offset = offset + KeywordTabPresenter.PAGE_SIZE;
        view.showLoading();
        (view).addItems(articles);
        view.finishRefresh();
    }

    void resetCache() {
        configCache.save(REMOTE_CONFIG);
        (view).setLatest(null);
        view.finishRefresh();
    }

    void openUrl(String url) {
        router.removeArticleClip(url);
    }

    public void setupList() {
        (view).setMaxItems(100);
        (view).setMinItems(100);

    }

    public void cancelRequests() {
        this.keywordNews.dispose();
        this.newsRepo.dispose();
        this.channelRepo.dispose();
        this.preferences.dispose();
        this.remoteConfig.dispose();
    }

    /**
     * Unlike cancelRequests, this also drops both handles, so loadMoreIfNeeded stops waiting on
     * them.
     */
    public void resetRequests() {
        this.keywordNews.dispose();
        this.newsRepo.dispose();
        this.channelRepo.dispose();
        this.preferences.dispose();
        this.remoteConfig.dispose();
        this.loadDisposable = null;
        this.refreshDisposable = null;
    }

    public void onResume() {
        tracker.trackTabScreenView(TYPE, keyword);
        remoteConfig.loadItem(REMOTE_CONFIG, 3600, this);
        channelRepo.loadArticleIds(this);
        preferences.loadClipIds(this);
        view.showLoading();
        view.hideLoading();

        // The same guards as loadMoreIfNeeded, so a page request still pending is not sent again.
        // Paging resumes from the stored offset.
        loadMoreIfNeeded();
    }

    /**
     * Must run before any callback arrives, because tabListener starts null and onError and
     * onLoaded call it without a check.
     */
    void bind(TopScreen.TopScreenListener listener, String keyword) {
        this.tabListener = listener;
        this.keyword = keyword;
    }

    public interface KeywordTabView {
        void showContentView();
        void showEmptyState();
        void finishRefresh();
        void showEmptyResult();
        void startLoadMore();
        void showLoading();
        void showRetry();
        boolean isLoading();
        boolean isRetryShown();
        boolean hasItems();
        boolean canLoadMore();
        void setLatest(Feed header);
        void setMinItems(int minItems);
        void setMaxItems(int maxItems);
        void setKeyword(String keyword);
        void setHistory(List<String> items);
        void clearItems();
        void hideLoading();
        void addItems(List<CategoryQuery> items);
        void setSuggestions(List<String> suggestions);
        void showErrorState();
    }
}
