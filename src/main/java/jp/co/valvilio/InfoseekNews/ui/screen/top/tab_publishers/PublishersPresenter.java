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
 * and can replace the list with a single recommended feed.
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
    private IdListLoader publisherStore;
    private final ArticleBatchLoader articleLoader;
    private final SingleArticleLoader followStore;
    private final ArticleListLoader configStore;
    private final ClipIdListLoader tabStore;
    private final ClipSaver articleNavigator;
    private final ClipAdder followManager;
    private final ItemLoader adLoader;
    private final StringStore rankingTracker;
    /**
     * While either request is non-null and e() is false, loadMoreArticles does nothing.
     */
    private Disposable articlesRequest = null;
    private Disposable recommendRequest = null;
    private TopScreen.TopScreenListener view2 = null;
    /**
     * publisherIds stays null until onPublisherIdsLoaded. endReached is set by an empty page and
     * cleared by any offset-0 page.
     */
    private List<Integer> publisherIds = null;
    private boolean publisherIdsLoaded = false;
    private boolean recommendLoaded = false;
    private int nextOffset = 0;
    private boolean endReached = false;

    PublishersPresenter(DateUtil dateHelper,
                               EventTracker analytics,
                               IdListLoader publisherStore,
                               ArticleBatchLoader articleLoader,
                               SingleArticleLoader followStore,
                               ArticleListLoader configStore,
                               ClipIdListLoader tabStore,
                               ClipSaver articleNavigator,
                               ClipAdder followManager,
                               ItemLoader adLoader,
                               StringStore rankingTracker) {
        this.dateHelper = dateHelper;
        this.analytics = analytics;
        this.publisherStore = publisherStore;
        this.articleLoader = articleLoader;
        this.followStore = followStore;
        this.configStore = configStore;
        this.tabStore = tabStore;
        this.articleNavigator = articleNavigator;
        this.followManager = followManager;
        this.adLoader = adLoader;
        this.rankingTracker = rankingTracker;
    }

    /**
     * An empty label is never stale and a null nextSlug always is. Otherwise 259199 seconds is not
     * stale and 259200 is.
     */
    private boolean isStale(Feed recommended) {
        if (recommended.label.isEmpty()) return false;
        if (recommended.nextSlug == null) return true;
        long diff = DateUtil.secondsBetween(recommended.nextSlug, dateHelper.nowIso());
        return diff >= 259200; // at least 3 days
    }

    private void requestArticles(int offset) {
        // The page size must match the step of 20 in onArticlesLoaded, or offsets skip or repeat
        // articles.
        articlesRequest = articleLoader.loadBatch(publisherIds, 20, offset, this);
    }

    @Override
    public void onIdListError() {
        view.showError();
        view.hideLoading();
        view2.onRetry();
    }

    @Override
    public void onError() {
        view.showError();
        view.hideLoading();
        view2.onRetry();
    }

    void onMoreClicked() {
        analytics.trackTabAdClick("publishers", null);
    }

    /**
     * Guards run in order: ids not yet known, a request in flight, then near-end, completeness and
     * end checks. No page is requested while a recommended feed is shown.
     */
    void loadMoreArticles() {
        if (!publisherIdsLoaded) return;
        if (articlesRequest != null && !articlesRequest.isDisposed()) return;
        if (recommendRequest != null && !recommendRequest.isDisposed()) return;
        if (view.isNearEnd() && !view.isComplete() && !endReached) {
            if (!recommendLoaded) {
                view.showLoading();
                requestArticles(nextOffset);
            }
        }
    }

    void openArticle(CategoryQuery article) {
        if (view.isLimitReached()) {
            view.showLimitReached();
        } else {
            analytics.trackLatestArticleClip("publishers", null, article.name);
            articleNavigator.saveClips(
                    article.name,
                    article.category,
                    article.keyword,
                    article.value,
                    article.description);
        }
    }

    void retryLoad() {
        adLoader.loadItem("android-isn-high", 3600, this);
        configStore.loadArticleIds(this);
        tabStore.loadClipIds(this);
        if (!publisherIdsLoaded) {
            publisherStore.loadIds(this);
        } else {
            requestArticles(0);
        }
        view.showLoading();
        view.hideError();
    }

    void followPublisher(String slug) {
        analytics.trackLatestArticleClick("publishers", null, slug);
        view.showToast(slug);
    }

    void resetSelection() {
        rankingTracker.save("android-isn-high");
        view.setSelectedPublisher(null);
        view.applyPendingUpdates();
    }

    void openSettings() {
        view.showOfflineMessage();
    }

    void unfollowPublisher(String slug) {
        followManager.removeArticleClip(slug);
    }

    /**
     * Loading UI is shown only for an empty list, so refreshing existing content keeps it visible.
     */
    void refresh() {
        adLoader.loadItem("android-isn-high", 3600, this);
        configStore.loadArticleIds(this);
        tabStore.loadClipIds(this);
        // After the ids load, publisherStore is null. This branch and the same checks in resume
        // and retryLoad then never reach it.
        if (!publisherIdsLoaded) {
            publisherStore.dispose();
            publisherStore.loadIds(this);
        } else {
            articleLoader.dispose();
            followStore.dispose();
            requestArticles(0);
        }
        if (view.isEmpty()) {
            view.showLoading();
            view.hideError();
            view.hideNoArticles();
        }
    }

    @Override
    public void onLoaded(List<Integer> ids) {
        publisherIdsLoaded = true;
        this.publisherIds = ids;
        requestArticles(0);
        publisherStore = null;
    }

    public void initLimits() {
        view.setTotalCount(100);
        view.setMaxCount(100);
    }

    @Override
    public void onLoaded(List<CategoryQuery> result, int offset) {
        // An empty page sets endReached, but offset 0 clears it again. An empty first page shows
        // the empty panel instead of ending paging.
        recommendLoaded = false;
        if (result.size() == 0) {
            endReached = true;
        }
        if (offset == 0) {
            // First batch: the list starts over
            endReached = false;
            // resetArticles runs first, so the isEmpty check below sees an empty list for every
            // offset-0 page.
            view.resetArticles();
            view2.onLoadStart();
            view2.onTabSelected(dateHelper.nowIso());
        }
        if (view.isEmpty() && result.isEmpty()) {
            view.showNoArticles();
        } else {
            view.hideNoArticles();
        }
        // For example, offset 40 gives a next offset of 60.
        nextOffset = offset + 20;
        view.hideLoading();
        // Append comes before applyPendingUpdates so the reset and new items reach the adapter
        // together.
        view.appendArticles(result);
        view.applyPendingUpdates();
    }

    public void onPause() {
        if (publisherStore != null)
            publisherStore.dispose();
        articleLoader.dispose();
        followStore.dispose();
        configStore.dispose();
        tabStore.dispose();
        adLoader.dispose();
    }

    /**
     * Unlike onPause, this also drops both request handles, so the in-flight guards in
     * loadMoreArticles pass afterwards.
     */
    public void onDestroy() {
        if (publisherStore != null)
            publisherStore.dispose();
        articleLoader.dispose();
        followStore.dispose();
        configStore.dispose();
        tabStore.dispose();
        adLoader.dispose();
        articlesRequest = null;
        recommendRequest = null;
    }

    public void resume() {
        analytics.trackTabScreenView("publishers", null);
        adLoader.loadItem("android-isn-high", 3600, this);
        configStore.loadArticleIds(this);
        tabStore.loadClipIds(this);
        view.hideLoading();
        view.hideError();
        if (!publisherIdsLoaded) {
            view.showLoading();
            publisherStore.loadIds(this);
        }
        if (publisherIdsLoaded
                && view.isNearEnd()
                && !view.isComplete()
                && !endReached) {
            if (!recommendLoaded) {
                view.showLoading();
                requestArticles(nextOffset);
            }
        }
    }

    void attachView(TopScreen.TopScreenListener view2) {
        this.view2 = view2;
    }

    @Override
    public void onReadArticleIdsLoaded(List<String> ids) {
        view.showFollowedPublishers(ids);
    }

    @Override
    public void onError(int count) {
        // With a zero count, one recommended feed is requested. Once it is loaded, a further zero
        // count only calls onRetry.
        if (count > 0) {
            view.hideLoading();
        } else if (!recommendLoaded) {
            followStore.dispose();
            recommendRequest = followStore.loadArticle(publisherIds, this);
        } else{
            view2.onRetry();
        }
    }

    @Override
    public void onLoaded(CategoryQueryList feed) {
        // This blocks paging in loadMoreArticles and resume until the next onArticlesLoaded clears
        // it.
        recommendLoaded = true;
        if (feed.isEmpty()) {
            view.showNoArticles();
        } else {
            view.hideNoArticles();
        }
        view.resetArticles();
        view.appendArticles(feed);
        view.applyPendingUpdates();
        view.hideLoading();
        view2.onRetry();
        view2.onTabSelected(feed.slug);
    }

    @Override
    public void onMissing(String articleId) {
        // Ignored on this screen
    }

    @Override
    public void onIdsLoaded(List<String> slugs) {
        view.showHiddenPublishers(slugs);
    }

    @Override
    public void onLoaded(Feed recommended) {
        // The recommendation is kept only when isStale returns true. Otherwise the selection is
        // cleared.
        view.setSelectedPublisher(!isStale(recommended) ? null : recommended);
        view.applyPendingUpdates();
    }

    public interface PublishersView {
        void showLoading();

        void showOfflineMessage();

        boolean isLimitReached();

        void showLimitReached();

        boolean isEmpty();

        void resetArticles();

        void setTotalCount(int top);

        void setSelectedPublisher(Feed feed);

        void showFollowedPublishers(List<String> selectedSlugs);

        void showToast(String slug);

        void applyPendingUpdates();

        void showError();

        void appendArticles(List<CategoryQuery> feed);

        void showNoArticles();

        void showHiddenPublishers(List<String> slugs);

        void hideError();

        void setMaxCount(int top);

        void hideLoading();

        void hideNoArticles();

        boolean isNearEnd();

        boolean isComplete();
    }
}
