/*
 * Drives the keyword tab by starting loaders that call back into this presenter and passing their
 * results to KeywordTabView. The loaders fetch a notice, read ids, clip ids and pages of 20
 * keyword articles by offset. If a first page fails, a cached article load by keyword takes its
 * place, and paging stays blocked while that cache is shown, until a fresh page arrives.
 * loadDisposable and cacheDisposable mark requests still pending, so loadMoreIfNeeded starts no
 * page while either is live. The callbacks call tabListener, so bind must set it before any load
 * is started.
 */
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

public class KeywordTabPresenter extends ViewHolder<KeywordTabPresenter.KeywordTabView> implements ItemLoader.ItemLoaderCallback, ArticleSlugLoader.Callback,
        ArticleTagLoader.Callback, ArticleListLoader.ArticleIdsCallback,
        ClipIdListLoader.ClipIdsCallback{

    /* Constants */
    private static final int PAGE_SIZE = 20;
    /**
     * Key for noticeLoader.loadItem and for the save in closeNotice.
     */
    private static final String NOTICE_TYPE = "android-isn-high";
    /**
     * Tab type label sent with every tracker event here.
     */
    private static final String TYPE = "keyword";

    /* Repositories */
    private final DateUtil clock;
    private final EventTracker tracker;
    private final ArticleTagLoader keywordNews;
    private final ArticleSlugLoader cachedArticleLoader;
    private final ArticleListLoader readIdsLoader;
    private final ClipIdListLoader clipIdLoader;
    private final ClipSaver clipSaver;
    private final ClipAdder clipAdder;
    private final ItemLoader noticeLoader;
    private final StringStore closedNoticeStore;

    /* State */
    private io.reactivex.rxjava3.disposables.Disposable loadDisposable = null;
    /**
     * Set only by the cache fallback in onError(int).
     */
    private io.reactivex.rxjava3.disposables.Disposable cacheDisposable = null;
    private TopScreen.TopScreenListener tabListener = null;
    private String keyword = "";
    /**
     * While true, loadMoreIfNeeded does not page, and onError(int) starts no further cache load.
     */
    private boolean showingCachedArticles = false;
    /**
     * Next page offset: 0 at first, then the last loaded offset plus 20, so pages at 0 and 20
     * leave 40.
     */
    private int offset = 0;
    /**
     * Set by an empty page; cleared by any first-page result.
     */
    private boolean reachedEnd = false;

    KeywordTabPresenter(DateUtil clock, EventTracker tracker, ArticleTagLoader keywordNews, ArticleSlugLoader cachedArticleLoader, ArticleListLoader readIdsLoader, ClipIdListLoader clipIdLoader, ClipSaver clipSaver, ClipAdder clipAdder, ItemLoader noticeLoader, StringStore closedNoticeStore) {
        this.clock = clock;
        this.tracker = tracker;
        this.keywordNews = keywordNews;
        this.cachedArticleLoader = cachedArticleLoader;
        this.readIdsLoader = readIdsLoader;
        this.clipIdLoader = clipIdLoader;
        this.clipSaver = clipSaver;
        this.clipAdder = clipAdder;
        this.noticeLoader = noticeLoader;
        this.closedNoticeStore = closedNoticeStore;
    }

    void clipArticle(CategoryQuery article) {
        // When the view reports the limit, nothing is tracked or saved.
        if (view.isClipLimitReached()) {
            view.showClipLimitReached();
        } else {
            tracker.trackLatestArticleClip(TYPE, keyword, article.id);
            clipSaver.saveClips(article.id, article.category, article.title, article.imageUrl, article.publisherName);
        }
    }

    @Override
    public void onIdsLoaded(List<String> ids) {
        (view).setClippedIds(ids);
    }

    @Override
    public void onReadArticleIdsLoaded(List<String> ids) {
        (view).setReadIds(ids);
    }

    @Override
    public void onError() {
        // This callback carries no offset; it shows the error state and reports a failed refresh
        // to the tab.
        view.showErrorState();
        view.hideLoading();
        tabListener.onRefreshFailed();
    }

    /**
     * A missing slug is ignored.
     */
    @Override
    public void onMissing(String slug) {

    }

    @Override
    public void onLoaded(Feed notice) {
        if (!shouldShowNotice(notice)) {
            notice = null;
        }
        (view).setNotice(notice);
        view.applyPending();
    }

    @Override
    public void onLoaded(CategoryQueryList data) {
        // Cached articles replace the whole list and set the cache flag, which blocks paging until
        // a fresh page arrives.
        showingCachedArticles = true;

        if (data.isEmpty()) {
            view.showEmptyResult();
        } else {
            view.showContentView();
        }

        view.clearItems();
        (view).addItems(data);
        view.applyPending();
        view.hideLoading();
        // The tab reports a failed refresh even with cached items on screen, and it shows the
        // cache's date rather than the current time.
        tabListener.onRefreshFailed();
        tabListener.showRefreshDate(data.cacheDate);
    }

    void trackAdClick() {
        tracker.trackTabAdClick(TYPE, keyword);
    }

    void loadMoreIfNeeded() {
        // A new page starts only when neither the page request nor the cache request is pending.
        // Each handle must be null or report isDisposed() true.
        if ((loadDisposable == null || loadDisposable.isDisposed()) && (cacheDisposable == null || cacheDisposable.isDisposed())) {
            // Past the idle check, the view must be near its end and not full, and the feed must
            // neither have ended nor be showing the cache.
            if (view.isNearEnd() && !view.isFull() && !reachedEnd && !showingCachedArticles) {
                view.showLoading();
                loadNextPage(offset);
            }
        }
    }

    /**
     * Unlike reload, nothing is disposed before the new request at offset 0.
     */
    void startLoading() {
        noticeLoader.loadItem(NOTICE_TYPE, 3600, this);
        readIdsLoader.loadArticleIds(this);
        clipIdLoader.loadClipIds(this);
        loadNextPage(0);
        view.showLoading();
        view.hideError();
    }

    void openKeywordSettings() {
        view.openKeywordSettings();
    }

    void openArticle(String articleId){
        tracker.trackLatestArticleClick(TYPE, keyword, articleId);
        view.openArticle(articleId);
    }

    void reload() {
        noticeLoader.loadItem(NOTICE_TYPE, 3600, this);
        readIdsLoader.loadArticleIds(this);
        clipIdLoader.loadClipIds(this);
        // The tag and cache loads are cancelled before restarting at offset 0, so an older request
        // cannot deliver into the fresh list.
        keywordNews.dispose();
        cachedArticleLoader.dispose();
        loadNextPage(0);

        // The loading and content views are switched only for an empty list; a list that already
        // has items stays on screen during the refresh.
        if (view.isEmpty()) {
            view.showLoading();
            view.hideError();
            view.showContentView();
        }
    }

    /**
     * When secondsBetween yields 172800, which is two days, the result is false and a closed
     * notice stays hidden.
     */
    private boolean shouldShowNotice(Feed notice) {
        // A false result makes onLoaded(Feed) pass null to the view, so a notice with empty
        // contents is hidden.
        if (notice.contents.isEmpty()) {
            return false;
        }

        // A notice with no closedDate gives true and is kept.
        if (notice.closedDate == null) {
            return true;
        }

        // 259200 seconds are three days
        return DateUtil.secondsBetween(notice.closedDate, this.clock.nowIso()) >= 259200L;
    }

    /**
     * The returned handle overwrites loadDisposable, so only the newest request can hold back
     * loadMoreIfNeeded.
     */
    private void loadNextPage(int offset) {
        this.loadDisposable = keywordNews.loadByTag(this.keyword, KeywordTabPresenter.PAGE_SIZE, offset, this);
    }

    @Override
    public void onError(int offset) {
        // Positive offsets only touch the loading indicator. Otherwise, unless cached articles are
        // shown, the cache load replaces the tag load. Its handle is stored so paging waits for it.
        if (offset > 0) {
            view.hideLoading();
        } else if (!showingCachedArticles) {
            cachedArticleLoader.dispose();
            cacheDisposable = cachedArticleLoader.loadByKeywords(keyword, this);
        } else {
            // When a first page fails while the cache is shown, the cached list stays and only the
            // failure is reported.
            tabListener.onRefreshFailed();
        }
    }

    @Override
    public void onLoaded(List<CategoryQuery> articles, int offset) {
        showingCachedArticles = false;

        // An empty page at offset 40 sets reachedEnd, yet offset still becomes 60 below.
        if (articles.size() == 0) {
            reachedEnd = true;
        }

        // The old items are cleared before the emptiness check below, so an empty first page shows
        // the empty result. reachedEnd is cleared even when that page was empty.
        if (offset == 0) {
            reachedEnd = false;
            view.clearItems();
            tabListener.onRefreshSucceeded();
            tabListener.showRefreshDate(clock.nowIso());
        }

        if (view.isEmpty() && articles.isEmpty()) {
            view.showEmptyResult();
        } else {
            view.showContentView();
        }

        this.offset = offset + KeywordTabPresenter.PAGE_SIZE;
        view.hideLoading();
        (view).addItems(articles);
        view.applyPending();
    }

    void closeNotice() {
        // The key is saved and the notice is removed from the view at once, without waiting for
        // the next notice load.
        closedNoticeStore.save(NOTICE_TYPE);
        (view).setNotice(null);
        view.applyPending();
    }

    void unclipArticle(String articleId) {
        clipAdder.removeArticleClip(articleId);
    }

    /**
     * Gives the view its caps: 100 list items and 100 clips.
     */
    public void setupList() {
        (view).setMaxItems(100);
        (view).setClipLimit(100);

    }

    /**
     * Every loader is disposed, but both handles are kept, so loadMoreIfNeeded afterward depends
     * on their isDisposed state.
     */
    public void cancelRequests() {
        this.keywordNews.dispose();
        this.cachedArticleLoader.dispose();
        this.readIdsLoader.dispose();
        this.clipIdLoader.dispose();
        this.noticeLoader.dispose();
    }

    /**
     * Also clears both handles, so the idle check in loadMoreIfNeeded passes on its next call.
     */
    public void resetRequests() {
        this.keywordNews.dispose();
        this.cachedArticleLoader.dispose();
        this.readIdsLoader.dispose();
        this.clipIdLoader.dispose();
        this.noticeLoader.dispose();
        this.loadDisposable = null;
        this.cacheDisposable = null;
    }

    /**
     * Each resume logs a screen view and reloads the notice, read ids and clip ids.
     */
    public void onResume() {
        tracker.trackTabScreenView(TYPE, keyword);
        noticeLoader.loadItem(NOTICE_TYPE, 3600, this);
        readIdsLoader.loadArticleIds(this);
        clipIdLoader.loadClipIds(this);
        view.hideLoading();
        view.hideError();

        // The same guards as loadMoreIfNeeded, so a page request still pending is not sent again.
        // Paging resumes from the stored offset.
        loadMoreIfNeeded();
    }

    /**
     * keyword is used by every page request and tracker event; until bind, it is the empty string
     * and tabListener is null.
     */
    void bind(TopScreen.TopScreenListener listener, String keyword) {
        this.tabListener = listener;
        this.keyword = keyword;
    }

    /**
     * In this presenter, each call to addItems, clearItems or setNotice is followed by
     * applyPending in the same method.
     */
    public interface KeywordTabView {
        void showContentView();
        void openKeywordSettings();
        void applyPending();
        void showEmptyResult();
        void showLoading();
        void hideLoading();
        void showClipLimitReached();
        boolean isFull();
        boolean isClipLimitReached();
        boolean isEmpty();
        boolean isNearEnd();
        void setNotice(Feed notice);
        void setClipLimit(int clipLimit);
        void setMaxItems(int maxItems);
        void openArticle(String articleId);
        void setReadIds(List<String> ids);
        void clearItems();
        void hideError();
        void addItems(List<CategoryQuery> items);
        void setClippedIds(List<String> ids);
        void showErrorState();
    }
}
