/*
 * Shows the article feed for one search keyword as a tab of the top screen, acting as the passive
 * view that KeywordTabPresenter drives. The presenter's setNotice, addItems and clearItems calls
 * only fill buffers, and applyPending later pushes them to KeywordListAdapter in one step.
 * isEmpty, isFull and isNearEnd answer the presenter from the buffered list and the layout
 * manager, and two scroll listeners send edge events to the host activity and ask the presenter to
 * load more. The lifecycle sets the order: onCreate injects the presenter, onCreateView finds the
 * child views, and onViewCreated builds the adapter and binds the presenter with the keyword taken
 * from the arguments.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top.tab_keyword;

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

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.Feed;
import jp.co.valvilio.InfoseekNews.entity.KeywordQuery;
import jp.co.valvilio.InfoseekNews.ui.BaseFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.top.ScrollEdgeListener;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopScreen;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopScrollCallbacks;
import jp.co.valvilio.InfoseekNews.ui.shared.ErrorView;
import jp.co.valvilio.InfoseekNews.ui.shared.LoadingView;

public class KeywordFragment extends BaseFragment implements TopScreen, KeywordTabPresenter.KeywordTabView {

    /**
     * Package-private so injection in onCreate can set it; it is null until then, which is why
     * refresh checks for null.
     */
    KeywordTabPresenter presenter;
    private LoadingView loadingView;
    private ErrorView errorView;
    private NoArticlesView noArticlesView;
    private RecyclerView recyclerView;

    private KeywordListAdapter adapter;

    /**
     * This flag tells "clear the header" apart from "no change", because a pendingNotice of null
     * with the flag set removes the header.
     */
    private boolean hasPendingNotice = false;
    private boolean hasPendingItems = false;
    /**
     * Set only by clearItems, so applyPending asks the adapter to replace its rows instead of
     * appending, then resets the flag.
     */
    private boolean replaceItems = false;
    private Feed pendingNotice = null;
    /**
     * isEmpty, isFull and showLoading read this buffer, so they count items that are not yet on
     * screen.
     */
    private List<CategoryQuery> articles = new ArrayList<>();

    private boolean refreshOnResume = false;
    /**
     * Set through setMaxItems. While it is 0, isFull returns true even for an empty list.
     */
    private int totalCount = 0;
    /**
     * The fragment's own copy for isClipLimitReached; the adapter gets the same value in
     * setClipLimit.
     */
    private int clipLimit = 0;

    /**
     * Only the keyword string is stored; the query object itself is not kept.
     */
    public static KeywordFragment newInstance(KeywordQuery query) {
        Bundle bundle = new Bundle();
        // The key must match the one read in onViewCreated. A missing key falls back to an empty
        // keyword there.
        bundle.putString("top_search_string", query.keyword);
        KeywordFragment fragment = new KeywordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean canScrollUp() {
        // A direction of -1 means upward, so this is false only when the list shows its first row.
        // It throws if called before onCreateView sets recyclerView.
        return recyclerView.canScrollVertically(-1);
    }

    @Override
    public void refresh() {
        if (presenter != null) {
            presenter.onResume();
        } else {
            // Before injection there is no presenter, so the refresh is remembered for onResume.
            refreshOnResume = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshOnResume) {
            refreshOnResume = false;
            // presenter is non-null here because onCreate has injected it before any resume.
            presenter.onResume();
        }
    }

    @Override
    public void openKeywordSettings() {
        navigator.openKeywordTabsSettings(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These fields are assigned in onCreateView, which must have run before this.
        errorView.getRetryButton().setOnClickListener(new RetryClickListener());

        noArticlesView.getSettingsButton().setOnClickListener(new SettingsClickListener());

        adapter = new KeywordListAdapter(getContext(), new KeywordItemCallbacks());

        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The host must be a TopActivity; any other activity makes this cast throw.
        TopScrollCallbacks callbacks = ((TopActivity) getActivity()).createScrollCallbacks(this);

        recyclerView.addOnScrollListener(new ScrollEdgeListener(recyclerView, callbacks));

        // Any vertical scroll lets the presenter decide whether to fetch more, using isNearEnd and
        // isFull.
        recyclerView.addOnScrollListener(new LoadMoreListener());

        // The order matters: the view is attached before bind, and setupList runs last so its
        // callbacks reach a view that is already bound.
        presenter.setView(this);
        // getArguments is non-null only when the fragment was built through newInstance.
        presenter.bind(((TopActivity) getActivity()).createFeedCallback(this), getArguments().getString("top_search_string", ""));
        presenter.setupList();
    }

    @Override
    public void closeRevealedRow() {
        adapter.closeRevealedRow();
    }

    @Override
    public void reload() {
        presenter.reload();
    }

    @Override
    public void applyPending() {
        // setNotice, addItems and clearItems only buffer changes; they reach the adapter here, all
        // in one step.
        if (hasPendingNotice) {
            // A null notice removes the header and leaves the scroll position alone.
            if (pendingNotice == null) {
                adapter.setHeader(null);
            } else {
                // Read before setHeader so the check reflects the list as it was shown.
                int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                adapter.setHeader(pendingNotice);
                // If the top row was showing, scrolling to 0 keeps the new header in view. Without
                // it, a header inserted at position 0 would sit just above the screen.
                if (firstPosition == 0) {
                    recyclerView.scrollToPosition(0);
                }
            }
            hasPendingNotice = false;
        }
        if (hasPendingItems) {
            // articles is always a fresh list from addItems or clearItems, so the fragment never
            // changes a list after the adapter has received it.
            adapter.setArticles(articles, replaceItems);
            hasPendingItems = false;
            replaceItems = false;
        }
    }

    @Override
    public void showErrorState() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void openArticle(String articleId) {
        navigator.openKeywordArticle(getActivity(), articleId);
    }

    @Override
    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        adapter.hideLoadingFooter();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void setMaxItems(int maxItems) {
        // The presenter sets this total, and isFull compares the buffered count against it.
        totalCount = maxItems;
    }

    @Override
    public boolean isNearEnd() {
        // An empty list also counts as near the end: a last visible position of -1 is at least 0 -
        // 4.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // True near the end: with 20 items, once the last visible position is 16 or more.
        return layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4;
    }

    @Override
    public void setNotice(Feed notice) {
        pendingNotice = notice;
        // Nothing is shown until applyPending.
        hasPendingNotice = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first so the presenter exists for every later callback.
        getAppComponent().injectTabKeywordView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isFull() {
        // For example, 40 buffered articles with a total of 40 make the list full and further
        // loading can stop.
        return articles.size() >= totalCount;
    }

    @Override
    public void showLoading() {
        if (articles.isEmpty()) {
            // When nothing is buffered, the full-screen spinner shows instead of a list footer.
            loadingView.setVisibility(View.VISIBLE);
        } else {
            // post runs the footer insertion on a later main-thread message, outside any layout or
            // scroll callback that may be in progress.
            recyclerView.post(() -> showLoadingFooter());
        }
    }

    @Override
    public void addItems(List<CategoryQuery> items) {
        // Appends to a copy of the buffer, so the adapter's list keeps its old count; nothing is
        // shown until applyPending.
        articles = new ArrayList<>(articles);
        articles.addAll(items);
        hasPendingItems = true;
    }

    @Override
    public void showEmptyResult() {
        noArticlesView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View v = inflater.inflate(R.layout.screen_top_fragment_keyword, container, false);

        loadingView = (LoadingView) v.findViewById(R.id.loading_view);
        errorView = (ErrorView) v.findViewById(R.id.error_view);
        noArticlesView = (NoArticlesView) v.findViewById(R.id.noarticles_view);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

        return v;
    }


    @Override
    public boolean isEmpty() {
        return articles.isEmpty();
    }

    @Override
    public void onDestroy() {
        // Pending requests are dropped before the adapter goes, so no late result reaches a
        // destroyed adapter.
        presenter.cancelRequests();
        adapter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showClipLimitReached() {
        // A fixed message shown when the presenter refuses a clip.
        Toast.makeText(getActivity(), "これ以上クリップはできません", Toast.LENGTH_LONG).show();
    }

    /**
     * For example, with a limit of 5 and 5 clipped articles this returns true.
     */
    @Override
    public boolean isClipLimitReached() {
        // clipLimit stays 0 until setClipLimit is called.
        return adapter.getClippedCount() >= clipLimit;
    }

    @Override
    public void clearItems() {
        // A new empty list, not a cleared one, so the list the adapter already holds is left as it
        // is.
        articles = new ArrayList<>();
        hasPendingItems = true;
        replaceItems = true;
    }

    @Override
    public void showContentView() {
        noArticlesView.setVisibility(View.GONE);
    }

    @Override
    public void setClippedIds(List<String> ids) {
        adapter.setClippedIds(ids);
    }

    @Override
    public void setClipLimit(int limit) {
        clipLimit = limit;
        // The adapter gets the limit as well for its own per-row handling.
        adapter.setClipLimit(limit);
    }

    @Override
    public void setReadIds(List<String> ids) {
        adapter.setReadIds(ids);
    }

    @Override
    public void onDestroyView() {
        // Requests are reset when the view goes because results would target views that no longer
        // exist. The adapter survives until onDestroy.
        presenter.resetRequests();
        adapter.pauseAds();
        super.onDestroyView();
    }

    /**
     * A named helper called from the posted lambda in showLoading.
     */
    private void showLoadingFooter() {
        adapter.showLoadingFooter();
    }

    private class LoadMoreListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // RecyclerView also calls onScrolled with 0,0 after a layout changes the visible
            // range; this check ignores that case.
            if (dy != 0) {
                presenter.loadMoreIfNeeded();
            }
        }
    }

    /**
     * Wired to the error view's retry button; the presenter restarts loading from the beginning.
     */
    private class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            presenter.startLoading();
        }
    }

    private class SettingsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            presenter.openKeywordSettings();
        }
    }

    /**
     * Forwards each row and header action from the adapter to the presenter, with no logic of its
     * own.
     */
    private class KeywordItemCallbacks implements KeywordListAdapter.KeywordListListener {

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

}
