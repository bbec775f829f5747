/*
 * Shows one genre tab: a RecyclerView filled by TopFeedAdapter, plus loading and error views, all
 * driven by GenrePresenter. Most presenter calls into this class only store a value and raise a
 * pending flag. render then passes just the flagged parts to the adapter, so several updates reach
 * the adapter in one pass. Adapter item callbacks, the retry button and two scroll listeners send
 * user actions back to the presenter. The lifecycle order matters: onCreate injects the presenter,
 * onCreateView finds the views, and onViewCreated builds the adapter and binds the presenter; a
 * refresh requested before injection waits for onResume.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top.feed;

import android.content.Context;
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
import jp.co.valvilio.InfoseekNews.entity.CategoryFilter;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.Feed;
import jp.co.valvilio.InfoseekNews.entity.GenreQuery;
import jp.co.valvilio.InfoseekNews.ui.BaseFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.top.ScrollEdgeListener;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopItemUtils;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopScreen;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopScrollCallbacks;
import jp.co.valvilio.InfoseekNews.ui.shared.ErrorView;
import jp.co.valvilio.InfoseekNews.ui.shared.LoadingView;

public class GenreFragment extends BaseFragment implements TopScreen,
        GenrePresenter.GenreView {
    /**
     * Each pending flag marks data that a setter stored but the adapter has not received yet.
     * render consumes each raised flag and clears it.
     */
    private boolean pendingHighNotice = false;
    private boolean pendingLowNotice = false;
    private boolean pendingTopics = false;
    private boolean pendingArticles = false;
    /**
     * Set only by clearArticles. It tells setLatestArticles to replace the list instead of
     * appending, and render resets it together with pendingArticles.
     */
    private boolean pendingClear = false;
    private Feed highNotice = null;
    private Feed lowNotice = null;
    /**
     * Whether this list is empty also serves as the first-load test: showLoading, isTopicsEmpty
     * and, through it, several presenter decisions depend on it.
     */
    private List<CategoryFilter> topics = new ArrayList<>();
    /**
     * Holds every page received since the last clear; isFull compares its size with totalCount.
     */
    private List<CategoryQuery> articles = new ArrayList<>();
    private boolean refreshOnResume = false;
    /**
     * totalCount and clipLimit stay 0 until the presenter's setLimits sets both to 100.
     */
    private int totalCount = 0;
    private int clipLimit = 0;
    /**
     * Package visible and null until the inject call in onCreate assigns it.
     */
    GenrePresenter presenter;
    private LoadingView loadingView;
    private ErrorView errorView;
    private RecyclerView recyclerView;
    private TopFeedAdapter adapter;

    @Override
    public boolean canScrollUp() {
        // A direction of -1 asks about upward scrolling, so this returns false when the list is at
        // its top.
        return this.recyclerView.canScrollVertically(-1);
    }

    @Override
    public void refresh() {
        // The presenter is assigned by the inject call in onCreate. Until then a refresh is
        // only recorded and is replayed from onResume.
        GenrePresenter genrePresenter = this.presenter;
        if (genrePresenter != null) {
            genrePresenter.resume();
        } else {
            this.refreshOnResume = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the call, so a deferred refresh replays only once.
        if (this.refreshOnResume) {
            this.refreshOnResume = false;
            this.presenter.resume();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injecting before super.onCreate means the presenter is already set when the rest of the
        // lifecycle runs.
        getAppComponent().injectTopListView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views used here are assigned in onCreateView, which must already have run, or these
        // calls hit null.
        this.errorView.getRetryButton().setOnClickListener(new RetryClickListener());
        this.adapter = new TopFeedAdapter(getContext(), new ItemCallbacks());
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The cast assumes a SimpleItemAnimator. Any other animator throws
        // ClassCastException.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) this.recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        // Both this cast and the ones in bindGenre require the host activity to be a TopActivity;
        // any other host throws ClassCastException.
        TopScrollCallbacks callback = ((TopActivity) getActivity()).createScrollCallbacks(this);
        this.recyclerView.addOnScrollListener(new ScrollEdgeListener(this.recyclerView, callback));
        this.recyclerView.addOnScrollListener(new LoadMoreScrollListener());
        // The view is attached before bindGenre and setLimits. setLimits calls back into
        // setClipLimit, which also needs the adapter created above.
        this.presenter.setView(this);
        // These values come from newInstance. A missing "tab_color" reads as 0, the two genre
        // strings default to "", and the latest-articles genre defaults to null.
        this.presenter.bindGenre(((TopActivity) getActivity()).createFeedCallback(this),
                getArguments().getInt("tab_color"),
                getArguments().getString("tab_genre", ""),
                getArguments().getString("topic_list_genre", ""),
                getArguments().getString("latest_articles_genre", null));
        this.presenter.setLimits();
    }

    /**
     * The arguments written here are read back in onViewCreated, so a fragment created without
     * this method would lack its tab colour and genres.
     */
    public static GenreFragment newInstance(Context context, GenreQuery genre) {
        Bundle args = new Bundle();
        // The colour resource is resolved to an int here, so the fragment receives a ready colour
        // value.
        args.putInt("tab_color", androidx.core.content.ContextCompat.getColor(context, TopItemUtils.getColorRes(genre)));
        args.putString("tab_genre", genre.genre);
        args.putString("topic_list_genre", TopItemUtils.getGenreKeyOrAll(genre));
        args.putString("latest_articles_genre", TopItemUtils.getGenreKey(genre));
        GenreFragment fragment = new GenreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    // GenreView
    public void showLoading() {
        // Only show progress on first load (when no topics are loaded yet)
        if (this.topics.isEmpty()) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    // GenreView
    public void setTopics(List<CategoryFilter> topics) {
        // The list is stored as given and reaches the adapter only at the next render.
        this.topics = topics;
        this.pendingTopics = true;
    }

    @Override
    // TopScreen
    public void closeRevealedRow() {
        this.adapter.closeRevealedRow();
    }

    @Override
    // GenreView
    public void openArticle(String articleId, int tabColor) {
        this.navigator.open(getActivity(), articleId, tabColor);
    }

    @Override
    // GenreView
    public boolean isTopicsEmpty() {
        return this.topics.isEmpty();
    }

    @Override
    // TopScreen
    public void reload() {
        // Unlike retry, which uses subscribe, this path asks the topic refresher for a 60-second
        // interval instead of 3600.
        this.presenter.subscribeShortInterval();
    }

    @Override
    // GenreView
    public void render() {
        // Parts are applied in a fixed order: header, topics, promo, then articles. A part that
        // was not flagged is left untouched.
        if (this.pendingHighNotice) {
            if (this.highNotice == null) {
                this.adapter.setHeader(null);
            } else {
                // The first visible position is read before the header changes. If the user was at
                // position 0, scrollToPosition(0) keeps the list at its top after the new header
                // is set.
                LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                this.adapter.setHeader(this.highNotice);
                if (firstVisibleItemPosition == 0) {
                    this.recyclerView.scrollToPosition(0);
                }
            }
            this.pendingHighNotice = false;
        }
        if (this.pendingTopics) {
            this.adapter.setTopics(this.topics);
            this.pendingTopics = false;
        }
        if (this.pendingLowNotice) {
            this.adapter.setPromo(this.lowNotice);
            this.pendingLowNotice = false;
        }
        if (this.pendingArticles) {
            // A clear followed by addArticles before render ends in a single call. For example,
            // clearArticles then a 20-item page gives setLatestArticles(20 items, true).
            this.adapter.setLatestArticles(this.articles, this.pendingClear);
            this.pendingArticles = false;
            this.pendingClear = false;
        }
    }

    @Override
    // GenreView
    public void showError() {
        this.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    // GenreView
    public void hideError() {
        this.errorView.setVisibility(View.GONE);
    }

    @Override
    // GenreView
    public void setClippedTopicIds(List<String> ids) {
        this.adapter.setClippedTopicIds(ids);
    }

    @Override
    // GenreView
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    // GenreView
    public boolean isNearEnd() {
        // True once the last visible position reaches the item count minus 4. For example, with
        // 30 items, index 26 counts as near the end and 25 does not. If there are 4 or fewer, the
        // limit is 0 or below, so any non-negative index counts.
        LinearLayoutManager lm = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        int lastVisible = lm.findLastVisibleItemPosition();
        int limit = lm.getItemCount() - 4;
        if (lastVisible < limit) {
            return false;
        }
        return true;
    }

    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only a purely horizontal scroll is ignored. Any vertical movement, or a call with
            // both deltas zero, asks the presenter whether to load more.
            if (dy != 0 || dx == 0) {
                GenreFragment.this.presenter.loadMoreIfNeeded();
            }
        }
    }

    @Override
    // GenreView
    public void setHighNotice(Feed highNotice) {
        this.highNotice = highNotice;
        this.pendingHighNotice = true;
    }

    @Override
    // GenreView
    public void hideLoading() {
        this.loadingView.setVisibility(View.GONE);
    }

    /**
     * Forwards each adapter event to the matching presenter method and keeps no state of its own;
     * the presenter decides what the screen does.
     */
    private class ItemCallbacks implements TopFeedAdapter.TopFeedListener {
        @Override
        public void onAdClicked() {
            GenreFragment.this.presenter.trackAdClick();
        }

        @Override
        public void onHighNoticeClosed() {
            GenreFragment.this.presenter.closeHighNotice();
        }

        @Override
        public void onArticleClicked(String articleId) {
            GenreFragment.this.presenter.openArticle(articleId);
        }

        @Override
        public void onArticleUnclipped(String articleId) {
            GenreFragment.this.presenter.unclipArticle(articleId);
        }

        @Override
        public void onArticleClipped(CategoryQuery article) {
            GenreFragment.this.presenter.clipArticle(article);
        }

        @Override
        public void onLowNoticeClosed() {
            GenreFragment.this.presenter.closeLowNotice();
        }

        @Override
        public void onTopicUnclipped(String topicId) {
            GenreFragment.this.presenter.unclipTopic(topicId);
        }

        @Override
        public void onTopicClicked(String topicId) {
            GenreFragment.this.presenter.openTopic(topicId);
        }

        @Override
        public void onTopicClipped(CategoryFilter topic) {
            GenreFragment.this.presenter.clipTopic(topic);
        }
    }

    @Override
    // GenreView
    public boolean isFull() {
        // With totalCount 100, five full pages of 20 make this true. Before setLimits runs,
        // totalCount is 0, so even an empty list counts as full.
        return this.articles.size() >= this.totalCount;
    }

    private class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Retry goes through subscribe, which shows loading, hides the error and restarts
            // every loader.
            GenreFragment.this.presenter.subscribe();
        }
    }

    @Override
    public void addArticles(List<CategoryQuery> articles) {
        // Appended as delivered, to a copy, so the list handed to the adapter keeps its old count.
        // Duplicates across pages are not filtered.
        this.articles = new ArrayList<>(this.articles);
        this.articles.addAll(articles);
        this.pendingArticles = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container. The three fields set below
        // must exist before onViewCreated runs.
        View view = inflater.inflate(R.layout.screen_top_fragment_genre,
                container, false);
        this.loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        this.errorView = (ErrorView) view.findViewById(R.id.error_view);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Uses the adapter built in onViewCreated, so it expects the view to have been created at
        // least once.
        this.presenter.stopAll();
        this.adapter.recycleAll();
        super.onDestroy();
    }

    @Override
    // GenreView
    public void showClipLimitReached() {
        Toast.makeText(getActivity(), "これ以上クリップはできません", Toast.LENGTH_LONG).show();
    }

    @Override
    // GenreView
    public boolean isClipLimitReached() {
        // clipLimit is 0 until setClipLimit runs, which makes every clip attempt hit the limit.
        return this.adapter.getClippedCount() >= this.clipLimit;
    }

    @Override
    // GenreView
    public void clearArticles() {
        // A fresh list is assigned instead of clearing the old one, for the same reason as in
        // addArticles.
        this.articles = new ArrayList<>();
        this.pendingArticles = true;
        this.pendingClear = true;
    }

    @Override
    // GenreView
    public void setClippedArticleIds(List<String> ids) {
        this.adapter.setClippedArticleIds(ids);
    }

    @Override
    // GenreView
    public void setClipLimit(int limit) {
        // The value is kept here for isClipLimitReached and also passed to the adapter.
        this.clipLimit = limit;
        this.adapter.setClipLimit(limit);
    }

    @Override
    // GenreView
    public void showLoadingFooter() {
        // The footer is shown only when some articles exist. Posting moves the adapter change out
        // of the current call, which can run inside a scroll callback through loadMoreIfNeeded,
        // where RecyclerView rejects adapter updates.
        if (!this.articles.isEmpty()) {
            this.recyclerView.post(() -> showAdapterFooter());
        }
    }

    private void showAdapterFooter() {
        this.adapter.showFooter();
    }

    @Override
    // GenreView
    public void setLowNotice(Feed lowNotice) {
        this.lowNotice = lowNotice;
        this.pendingLowNotice = true;
    }

    @Override
    // GenreView
    public void setReadIds(List<String> ids) {
        this.adapter.setReadIds(ids);
    }

    @Override
    public void onDestroyView() {
        // Unlike onDestroy, this also forgets the stored search request, so the next scroll can
        // start a new one.
        this.presenter.stopAndReset();
        this.adapter.pauseAds();
        super.onDestroyView();
    }

    @Override
    // GenreView
    public void hideLoadingFooter() {
        // Unlike showLoadingFooter, this runs at once without posting.
        this.adapter.hideFooter();
    }
}
