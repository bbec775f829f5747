/*
 * Runs the publishers tab. It fetches the publisher ids once, pages articles for them from
 * nextOffset, falls back to cached articles when the first page fails, and passes read ids, clip
 * ids and a dismissible notice to a PublishersView. The view must call setView, setTabListener and
 * initLimits before loading starts, because load callbacks report to tabListener and the paging
 * checks use the limits. resume, refresh and retryLoad each start the notice, read-id and clip-id
 * loads; they differ in how they restart the article list. The article and notice callbacks stage
 * their changes on the view and then call applyPendingUpdates.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top.tab_publishers;

import java.util.List;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.articles.ArticleListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipAdder;
import jp.co.valvilio.InfoseekNews.clips.ClipIdListLoader;
import jp.co.valvilio.InfoseekNews.clips.ClipSaver;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleBatchLoader;
import jp.co.valvilio.InfoseekNews.interactor.articles.SingleArticleLoader;
import jp.co.valvilio.InfoseekNews.domain.article.ItemLoader;
import jp.co.valvilio.InfoseekNews.domain.article.StringStore;
import jp.co.valvilio.InfoseekNews.domain.publisher.IdListLoader;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.CategoryQueryList;
import jp.co.valvilio.InfoseekNews.entity.Feed;
import jp.co.valvilio.InfoseekNews.ui.ViewHolder;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopScreen;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Presenter for the publishers tab. It loads publisher ids first, then articles in pages of 20,
 * and can replace the list with the cached articles.
 */
public class PublishersPresenter extends ViewHolder<PublishersPresenter.PublishersView>
        implements
            ItemLoader.ItemLoaderCallback,
            IdListLoader.IdListCallback,
            ArticleBatchLoader.Callback,
            SingleArticleLoader.Callback,
            ArticleListLoader.ArticleIdsCallback,
            ClipIdListLoader.ClipIdsCallback {

    private final DateUtil dateHelper;
    private final EventTracker analytics;
    /**
     * Not final, because onLoaded sets it to null once the ids arrive; onPause and onDestroy check
     * it for null.
     */
    private IdListLoader publisherIdLoader;
    private final ArticleBatchLoader articleLoader;
    private final SingleArticleLoader cachedArticleLoader;
    private final ArticleListLoader readIdsLoader;
    private final ClipIdListLoader clipIdLoader;
    private final ClipSaver clipSaver;
    private final ClipAdder clipAdder;
    private final ItemLoader noticeLoader;
    /**
     * Receives the notice key when the user closes the notice.
     */
    private final StringStore closedNoticeStore;
    /**
     * While either request is non-null and not disposed, loadMoreArticles does nothing.
     */
    private Disposable articlesRequest = null;
    /**
     * The handle from loadByPublishers. Like articlesRequest, it blocks paging while it is not
     * disposed.
     */
    private Disposable cacheRequest = null;
    /**
     * Null until setTabListener runs. The error and load callbacks dereference it.
     */
    private TopScreen.TopScreenListener tabListener = null;
    /**
     * publisherIds stays null until the ids load. endReached is set by an empty page and
     * cleared by any offset-0 page.
     */
    private List<Integer> publisherIds = null;
    private boolean publisherIdsLoaded = false;
    /**
     * True after the cached list is shown. Cleared by any live page.
     */
    private boolean showingCachedArticles = false;
    /**
     * The offset of the next page. Each live page moves it to that page's offset plus 20.
     */
    private int nextOffset = 0;
    private boolean endReached = false;

    /**
     * Package-private; built through PublishersPresenterFactory.create.
     */
    PublishersPresenter(DateUtil dateHelper,
                               EventTracker analytics,
                               IdListLoader publisherIdLoader,
                               ArticleBatchLoader articleLoader,
                               SingleArticleLoader cachedArticleLoader,
                               ArticleListLoader readIdsLoader,
                               ClipIdListLoader clipIdLoader,
                               ClipSaver clipSaver,
                               ClipAdder clipAdder,
                               ItemLoader noticeLoader,
                               StringStore closedNoticeStore) {
        this.dateHelper = dateHelper;
        this.analytics = analytics;
        this.publisherIdLoader = publisherIdLoader;
        this.articleLoader = articleLoader;
        this.cachedArticleLoader = cachedArticleLoader;
        this.readIdsLoader = readIdsLoader;
        this.clipIdLoader = clipIdLoader;
        this.clipSaver = clipSaver;
        this.clipAdder = clipAdder;
        this.noticeLoader = noticeLoader;
        this.closedNoticeStore = closedNoticeStore;
    }

    /**
     * Empty contents are never shown and a null closedDate always is. Otherwise 259199 seconds is
     * not shown and 259200 is.
     */
    private boolean shouldShowNotice(Feed notice) {
        if (notice.contents.isEmpty()) return false;
        if (notice.closedDate == null) return true;
        long diff = DateUtil.secondsBetween(notice.closedDate, dateHelper.nowIso());
        return diff >= 259200; // at least 3 days
    }

    private void requestArticles(int offset) {
        // The page size must match the step of 20 in the page's onLoaded, or offsets skip or repeat
        // articles.
        articlesRequest = articleLoader.loadBatch(publisherIds, 20, offset, this);
    }

    @Override
    public void onIdListError() {
        // No automatic retry happens here; the error view's retry button leads to retryLoad.
        view.showError();
        view.hideLoading();
        tabListener.onRefreshFailed();
    }

    @Override
    public void onError() {
        // Reacts the same way as onIdListError.
        view.showError();
        view.hideLoading();
        tabListener.onRefreshFailed();
    }

    void trackAdClick() {
        // Tab events on this screen pass the tab name with a null second argument.
        analytics.trackTabAdClick("publishers", null);
    }

    /**
     * Guards run in order: ids not yet known, a request in flight, then near-end, completeness and
     * end checks. No page is requested while the cached articles are shown.
     */
    void loadMoreArticles() {
        if (!publisherIdsLoaded) return;
        if (articlesRequest != null && !articlesRequest.isDisposed()) return;
        if (cacheRequest != null && !cacheRequest.isDisposed()) return;
        // Example: with an adapter of 40 rows, the last visible row at 37 and 40 articles loaded,
        // isNearEnd holds (37 >= 36) and isComplete is false (40 < 100). The page at nextOffset 40
        // is then requested.
        if (view.isNearEnd() && !view.isComplete() && !endReached) {
            if (!showingCachedArticles) {
                view.showLoading();
                requestArticles(nextOffset);
            }
        }
    }

    void clipArticle(CategoryQuery article) {
        // The count comes from the adapter. Tracking and saving happen only when the clip is
        // allowed.
        if (view.isClipLimitReached()) {
            view.showClipLimitReached();
        } else {
            analytics.trackLatestArticleClip("publishers", null, article.id);
            clipSaver.saveClips(
                    article.id,
                    article.category,
                    article.title,
                    article.imageUrl,
                    article.publisherName);
        }
    }

    void retryLoad() {
        // The notice key and the 3600 argument are the same as in refresh and resume. closeNotice
        // saves the same key.
        noticeLoader.loadItem("android-isn-high", 3600, this);
        readIdsLoader.loadArticleIds(this);
        clipIdLoader.loadClipIds(this);
        if (!publisherIdsLoaded) {
            publisherIdLoader.loadIds(this);
        } else {
            requestArticles(0);
        }
        // showLoading picks the full-screen view or the footer depending on whether the list is
        // empty.
        view.showLoading();
        view.hideError();
    }

    void openArticle(String articleId) {
        analytics.trackLatestArticleClick("publishers", null, articleId);
        view.openArticle(articleId);
    }

    void closeNotice() {
        closedNoticeStore.save("android-isn-high");
        // The notice is cleared and applied at once rather than waiting for the next article
        // batch.
        view.setNotice(null);
        view.applyPendingUpdates();
    }

    void openSettings() {
        view.openSettings();
    }

    void unclipArticle(String articleId) {
        // Unclipping has no limit check; only clipArticle checks.
        clipAdder.removeArticleClip(articleId);
    }

    void refresh() {
        noticeLoader.loadItem("android-isn-high", 3600, this);
        readIdsLoader.loadArticleIds(this);
        clipIdLoader.loadClipIds(this);
        // After the ids load, publisherIdLoader is null. This branch and the same checks in resume
        // and retryLoad then never reach it.
        if (!publisherIdsLoaded) {
            publisherIdLoader.dispose();
            publisherIdLoader.loadIds(this);
        } else {
            // The earlier article and cache loads are stopped before the first page is requested
            // again.
            articleLoader.dispose();
            cachedArticleLoader.dispose();
            requestArticles(0);
        }
        // Only an empty list gets the full-screen loading state; a populated list stays visible
        // while it reloads.
        if (view.isEmpty()) {
            view.showLoading();
            view.hideError();
            view.hideNoArticles();
        }
    }

    @Override
    public void onLoaded(List<Integer> ids) {
        // The ids are stored before requestArticles, which passes them to the batch loader.
        publisherIdsLoaded = true;
        this.publisherIds = ids;
        requestArticles(0);
        publisherIdLoader = null;
    }

    public void initLimits() {
        // A total count of 100 stops paging after five pages of 20, and 100 is also the clip
        // limit.
        view.setTotalCount(100);
        view.setClipLimit(100);
    }

    @Override
    public void onLoaded(List<CategoryQuery> result, int offset) {
        // Any live page ends cached mode, which opens paging again.
        showingCachedArticles = false;
        // Example: an empty page at offset 40 sets endReached and loadMoreArticles stops. At
        // offset 0 the flag is cleared again just below, so an empty first page leaves paging open
        // and shows the empty view instead.
        if (result.size() == 0) {
            endReached = true;
        }
        if (offset == 0) {
            // First batch: the list starts over
            endReached = false;
            view.resetArticles();
            tabListener.onRefreshSucceeded();
            tabListener.showRefreshDate(dateHelper.nowIso());
        }
        // After resetArticles on an offset-0 page, isEmpty is already true. So an empty first page
        // shows the empty view, and an empty later page over an existing list hides it.
        if (view.isEmpty() && result.isEmpty()) {
            view.showNoArticles();
        } else {
            view.hideNoArticles();
        }
        // This advances by 20 even when the page is empty.
        nextOffset = offset + 20;
        // Loading is hidden before the staged articles are applied.
        view.hideLoading();
        view.appendArticles(result);
        view.applyPendingUpdates();
    }

    public void onPause() {
        // Request handles are kept here, so loadMoreArticles relies on isDisposed to see them as
        // finished.
        if (publisherIdLoader != null)
            publisherIdLoader.dispose();
        articleLoader.dispose();
        cachedArticleLoader.dispose();
        readIdsLoader.dispose();
        clipIdLoader.dispose();
        noticeLoader.dispose();
    }

    public void onDestroy() {
        if (publisherIdLoader != null)
            publisherIdLoader.dispose();
        articleLoader.dispose();
        cachedArticleLoader.dispose();
        readIdsLoader.dispose();
        clipIdLoader.dispose();
        noticeLoader.dispose();
        // Dropping the handles means the in-flight checks in loadMoreArticles no longer see a
        // request.
        articlesRequest = null;
        cacheRequest = null;
    }

    public void resume() {
        // Each resume tracks a screen view and reloads the notice, read ids and clip ids. Unlike
        // refresh it does not restart at offset 0.
        analytics.trackTabScreenView("publishers", null);
        noticeLoader.loadItem("android-isn-high", 3600, this);
        readIdsLoader.loadArticleIds(this);
        clipIdLoader.loadClipIds(this);
        // Both indicators are cleared first; loading is shown again only while the ids are still
        // missing.
        view.hideLoading();
        view.hideError();
        if (!publisherIdsLoaded) {
            view.showLoading();
            publisherIdLoader.loadIds(this);
        }
        // Repeats the near-end, completeness and end checks of loadMoreArticles, without its
        // in-flight request checks.
        if (publisherIdsLoaded
                && view.isNearEnd()
                && !view.isComplete()
                && !endReached) {
            if (!showingCachedArticles) {
                view.showLoading();
                requestArticles(nextOffset);
            }
        }
    }

    void setTabListener(TopScreen.TopScreenListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public void onReadArticleIdsLoaded(List<String> ids) {
        view.setReadIds(ids);
    }

    @Override
    public void onError(int offset) {
        // With a zero offset, the cached articles are requested. Once they are loaded, a further
        // zero offset only calls onRefreshFailed.
        if (offset > 0) {
            // A failed later page only removes the loading indicator; the list and the error view
            // stay as they are.
            view.hideLoading();
        } else if (!showingCachedArticles) {
            // Any earlier cache load is disposed before a new one starts, so only one cache
            // request is active.
            cachedArticleLoader.dispose();
            cacheRequest = cachedArticleLoader.loadByPublishers(publisherIds, this);
        } else{
            tabListener.onRefreshFailed();
        }
    }

    @Override
    public void onLoaded(CategoryQueryList feed) {
        // This blocks paging in loadMoreArticles and resume until the next page's onLoaded clears
        // it.
        showingCachedArticles = true;
        if (feed.isEmpty()) {
            view.showNoArticles();
        } else {
            view.hideNoArticles();
        }
        view.resetArticles();
        view.appendArticles(feed);
        view.applyPendingUpdates();
        view.hideLoading();
        // Showing the cache still counts as a failed refresh. The date shown is the cache's own
        // date, not the current time.
        tabListener.onRefreshFailed();
        tabListener.showRefreshDate(feed.cacheDate);
    }

    @Override
    public void onMissing(String articleId) {
        // Ignored on this screen
    }

    @Override
    public void onIdsLoaded(List<String> ids) {
        // The view passes these ids to the adapter, whose count isClipLimitReached compares
        // against the limit.
        view.setClippedIds(ids);
    }

    @Override
    public void onLoaded(Feed notice) {
        // The notice is kept only when shouldShowNotice returns true. Otherwise the notice is
        // cleared.
        view.setNotice(!shouldShowNotice(notice) ? null : notice);
        view.applyPendingUpdates();
    }

    /**
     * The contract the fragment fulfils. The set and append calls only stage changes until
     * applyPendingUpdates, and the boolean queries serve as the paging and clip guards.
     */
    public interface PublishersView {
        void showLoading();

        void openSettings();

        boolean isClipLimitReached();

        void showClipLimitReached();

        boolean isEmpty();

        void resetArticles();

        void setTotalCount(int count);

        void setNotice(Feed notice);

        void setReadIds(List<String> ids);

        void openArticle(String articleId);

        void applyPendingUpdates();

        void showError();

        void appendArticles(List<CategoryQuery> articles);

        void showNoArticles();

        void setClippedIds(List<String> ids);

        void hideError();

        void setClipLimit(int limit);

        void hideLoading();

        void hideNoArticles();

        boolean isNearEnd();

        boolean isComplete();
    }
}
