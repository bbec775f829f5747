/*
 * Shows the publishers tab and acts as the view for PublishersPresenter. onCreate injects the
 * presenter, onCreateView finds the loading, error, empty and list views, and onViewCreated builds
 * the adapter before it wires up the presenter. setNotice, appendArticles and resetArticles only
 * stage changes; applyPendingUpdates then passes them to PublishersAdapter in one step. Scrolling
 * calls the presenter for more pages, and the presenter reads isNearEnd, isComplete and isEmpty to
 * decide whether to fetch. Adapter and button clicks reach the presenter through the small inner
 * listener classes.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top.tab_publishers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.Feed;
import jp.co.valvilio.InfoseekNews.ui.BaseFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.top.ScrollEdgeListener;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopScreen;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopScrollCallbacks;
import jp.co.valvilio.InfoseekNews.ui.shared.ErrorView;
import jp.co.valvilio.InfoseekNews.ui.shared.LoadingView;

/**
 * Publishers tab of the top screen.
 */

public class PublishersFragment extends BaseFragment implements TopScreen, PublishersPresenter.PublishersView {
    /**
     * These flags record that setNotice, appendArticles or resetArticles ran since the last
     * applyPendingUpdates. pendingClear makes the adapter drop its rows before it takes the new
     * list.
     */
    private boolean pendingNoticeUpdate = false;
    private boolean pendingArticlesUpdate = false;
    private boolean pendingClear = false;
    private Feed pendingNotice = null;
    /**
     * isEmpty and isComplete count this list even while changes are still staged. appendArticles
     * and resetArticles replace it rather than change it in place.
     */
    private List<CategoryQuery> articles = new ArrayList<>();
    /**
     * Set when refresh arrives before injection has filled presenter. onResume then runs the
     * deferred resume once.
     */
    private boolean pendingReload = false;
    /**
     * totalCount stays 0 until setTotalCount runs, and with 0 isComplete is true even for an empty
     * list. Paging therefore needs the presenter's initLimits call first.
     */
    private int totalCount = 0;
    /**
     * Holds the same value that setClipLimit passes to the adapter. isClipLimitReached compares
     * the adapter's clipped count against it.
     */
    private int clipLimit = 0;

    /**
     * Field injection fills this in onCreate, so it is null for any call made before then.
     */
    @Inject
    PublishersPresenter presenter;

    private LoadingView loadingView;
    private ErrorView errorView;
    private NoArticlesView noArticlesView;
    private RecyclerView recyclerView;
    private PublishersAdapter articleAdapter;

    /**
     * Runs from a runnable posted to the RecyclerView, not directly from showLoading.
     */
    private void showLoadingFooter() {
        articleAdapter.showLoadingFooter();
    }

    public static PublishersFragment newInstance() {
        return new PublishersFragment();
    }

    @Override
    public boolean canScrollUp() {
        // A negative direction checks scrolling toward the top. The result is false once the first
        // row sits fully at the top.
        return recyclerView.canScrollVertically(-1);
    }

    /**
     * presenter is null until onCreate injects it, so an early refresh is only recorded.
     */
    @Override
    public void refresh() {
        if (presenter != null)
            presenter.resume();
        else
            pendingReload = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate always runs before onResume, so presenter is set here and the deferred resume
        // can run safely once.
        if (pendingReload) {
            pendingReload = false;
            presenter.resume();
        }
    }

    /**
     * The adapter must exist before the presenter is wired, because initLimits reaches
     * setClipLimit, which calls into articleAdapter.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        errorView.getRetryButton().setOnClickListener(new RetryClickListener());
        noArticlesView.getSettingsButton().setOnClickListener(new SettingsClickListener());

        // The adapter's listener sends clips, opens, ad clicks and notice closes back to the
        // presenter.
        articleAdapter = new PublishersAdapter(getContext(), new ArticleListener());
        recyclerView.setAdapter(articleAdapter);
        // This must stay a LinearLayoutManager, because applyPendingUpdates and isNearEnd cast
        // getLayoutManager() to that type. Change animations are turned off next, so updates to
        // existing rows are not cross-faded.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        // The cast requires getActivity() to return a TopActivity, or a ClassCastException follows.
        TopScrollCallbacks scrollCallbacks = ((TopActivity) getActivity())
                .createScrollCallbacks(this);
        // The edge listener reports to the activity's scroll callbacks. The second listener drives
        // paging.
        recyclerView.addOnScrollListener(new ScrollEdgeListener(recyclerView, scrollCallbacks));
        recyclerView.addOnScrollListener(new ArticleScrollListener());

        // The order matters: the view and tab listener must be set before initLimits and before
        // any load callback, since callbacks report through tabListener.
        presenter.setView(this);
        presenter.setTabListener(((TopActivity) getActivity())
                .createFeedCallback(this));
        presenter.initLimits();
    }

    @Override
    public void closeRevealedRow() {
        articleAdapter.closeRevealedRow();
    }

    @Override
    public void openSettings() {
        navigator.openSettings(getActivity());
    }

    /**
     * Unlike refresh, which resumes the presenter, this restarts the list from offset 0 through
     * presenter.refresh.
     */
    @Override
    public void reload() {
        presenter.refresh();
    }

    /**
     * The notice change is applied before the article change. Flags are cleared after use, so a
     * repeated call does nothing.
     */
    @Override
    public void applyPendingUpdates() {
        if (pendingNoticeUpdate) {
            // A null notice is removed without any scroll handling.
            if (pendingNotice == null)
                articleAdapter.setNotice(null);
            else {
                // The position is read before setNotice changes the adapter, so scrollToPosition(0)
                // depends on the state before the change.
                int topPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                articleAdapter.setNotice(pendingNotice);
                if (topPosition == 0)
                    recyclerView.scrollToPosition(0);
            }
            pendingNoticeUpdate = false;
        }
        if (pendingArticlesUpdate) {
            // The whole list is handed over. With pendingClear the adapter first drops its old
            // rows, as after resetArticles.
            articleAdapter.setArticles(articles, pendingClear);
            pendingArticlesUpdate = false;
            pendingClear = false;
        }
    }

    @Override
    public void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void openArticle(String articleId) {
        navigator.openPublisherArticle(getActivity(), articleId);
    }

    @Override
    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Both indicators are hidden, since showLoading may have shown either the full-screen view
        // or the footer.
        articleAdapter.hideLoadingFooter();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void setTotalCount(int totalCount) {
        // The presenter sets this to 100 in initLimits.
        this.totalCount = totalCount;
    }

    @Override
    public boolean isNearEnd() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With 20 items, this holds from 16 upward, so loading starts a few rows before the end.
        return layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4;
    }

    @Override
    public void setNotice(Feed notice) {
        // This is only staged; nothing changes on screen until applyPendingUpdates.
        pendingNotice = notice;
        pendingNoticeUpdate = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate. From then on refresh calls go straight to the
        // presenter and are no longer deferred.
        getAppComponent().injectTabPublishersView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isComplete() {
        // With totalCount 100, five pages of 20 give 100 >= 100, so no further page is requested.
        return articles.size() >= totalCount;
    }

    @Override
    public void showLoading() {
        // An empty list gets the full-screen loading view; otherwise a footer row is added below
        // the articles.
        if (articles.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            // Posting delays the adapter change until the current call returns. This matters when
            // the call comes from loadMoreArticles inside onScrolled.
            recyclerView.post(() -> showLoadingFooter());
        }
    }

    @Override
    public void appendArticles(List<CategoryQuery> moreArticles) {
        // Appended articles stay invisible until applyPendingUpdates runs. They go to a copy, so the
        // list the adapter holds keeps its old count.
        articles = new ArrayList<>(articles);
        articles.addAll(moreArticles);
        pendingArticlesUpdate = true;
    }

    @Override
    public void showNoArticles() {
        noArticlesView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.screen_top_fragment_publishers, container, false);
        loadingView = v.findViewById(R.id.loading_view);
        errorView = v.findViewById(R.id.error_view);
        noArticlesView = v.findViewById(R.id.noarticles_view);
        recyclerView = v.findViewById(R.id.recycler_view);
        return v;
    }

    @Override
    public boolean isEmpty() {
        return articles.isEmpty();
    }

    @Override
    public void onDestroy() {
        // onDestroy runs after onDestroyView, so presenter.onDestroy has already cleared its
        // request handles. This call disposes the loaders again.
        presenter.onPause();
        articleAdapter.pauseAds();
        super.onDestroy();
    }

    @Override
    public void showClipLimitReached() {
        // A long toast shown when clipArticle finds the limit reached.
        Toast.makeText(getActivity(), "これ以上クリップはできません",
                Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public boolean isClipLimitReached() {
        // With clipLimit at 100, the hundredth clip blocks further clipping.
        return articleAdapter.getClippedCount() >= clipLimit;
    }

    @Override
    public void resetArticles() {
        // A new empty list makes isEmpty true at once. The presenter's onLoaded relies on this
        // after an offset-0 reset.
        articles = new ArrayList<>();
        pendingArticlesUpdate = true;
        pendingClear = true;
    }

    @Override
    public void hideNoArticles() {
        noArticlesView.setVisibility(View.GONE);
    }

    @Override
    public void setReadIds(List<String> ids) {
        articleAdapter.setReadIds(ids);
    }

    @Override
    public void setClipLimit(int limit) {
        this.clipLimit = limit;
        // Also forwarded to the adapter, so this must not run before onViewCreated creates it.
        articleAdapter.setClipLimit(limit);
    }

    @Override
    public void setClippedIds(List<String> ids) {
        articleAdapter.setClippedIds(ids);
    }

    @Override
    public void onDestroyView() {
        // The presenter disposes every loader and drops its request handles, and the adapter is
        // then released.
        presenter.onDestroy();
        articleAdapter.release();
        super.onDestroyView();
    }

    /**
     * Forwards each adapter event to the presenter unchanged. The presenter does the clip-limit
     * check and the tracking.
     */
    private class ArticleListener implements PublishersAdapter.PublishersListener {
        @Override
        public void onAdClicked() {
            presenter.trackAdClick();
        }

        @Override
        public void onCloseClicked() {
            presenter.closeNotice();
        }

        @Override
        public void onArticleClicked(String articleId) {
            presenter.openArticle(articleId);
        }

        @Override
        public void onArticleUnclipped(String articleId) {
            presenter.unclipArticle(articleId);
        }

        @Override
        public void onArticleClipped(CategoryQuery article) {
            presenter.clipArticle(article);
        }
    }

    private class ArticleScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only real vertical movement asks for more. loadMoreArticles then applies its own
            // guards, so calling it on every scroll step fetches nothing extra.
            if (dy != 0) {
                presenter.loadMoreArticles();
            }
        }
    }

    private class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // retryLoad picks up where loading failed: it reloads the ids if they never arrived,
            // otherwise the first page.
            presenter.retryLoad();
        }
    }

    private class SettingsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The route goes through the presenter, which calls back openSettings on this
            // fragment.
            presenter.openSettings();
        }
    }
}
