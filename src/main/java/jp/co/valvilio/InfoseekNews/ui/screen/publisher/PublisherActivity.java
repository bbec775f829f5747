/*
 * Shows one publisher's articles in a paged list with bars for adding or removing it as a
 * favorite, acting as the passive view for PublisherPresenter. The presenter pushes data through
 * setters that only store values and raise hasPending flags. Nothing reaches the widgets until
 * applyPendingUpdates() copies each flagged value and clears its flag. Lifecycle events, clicks,
 * scrolling and a right swipe anywhere on screen are all forwarded as presenter calls. The
 * presenter must be injected and given this view and the publisher id before initialize() runs.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.publisher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.KanaEntry;
import jp.co.valvilio.InfoseekNews.ui.BaseActivity;
import jp.co.valvilio.InfoseekNews.ui.shared.ErrorView;
import jp.co.valvilio.InfoseekNews.ui.shared.LoadingView;
import jp.co.valvilio.InfoseekNews.ui.shared.SwipeGestureListener;
import jp.co.valvilio.InfoseekNews.ui.shared.UrlOpener;

public class PublisherActivity extends BaseActivity implements PublisherPresenter.PublisherView {

    // intent creator
    public static Intent createIntent(Context origin, final int publisherId) {
        Intent intent = new Intent(origin, PublisherActivity.class);
        intent.putExtra("publisher_id", publisherId);
        return intent;
    }

    /**
     * Assigned by getAppComponent().injectPublisher before super.onCreate. It is package-private
     * so injection can reach it.
     */
    PublisherPresenter presenter;

    private ImageButton closeButton;

    private TextView titleView;

    private LoadingView loadingView;

    private ErrorView errorView;

    private View noArticlesView;

    private RecyclerView recyclerView;

    private View favoriteAddView;

    private View favoriteRemoveView;

    /**
     * Sees every touch through dispatchTouchEvent, so a right swipe anywhere on the screen reaches
     * DismissListener.
     */
    private SwipeGestureListener touchDetector;

    // pending updates, applied by applyPendingUpdates()
    private boolean hasPendingTitle = false;
    /**
     * Each flag marks that the matching state field below has changed and still has to be pushed
     * to the UI.
     */
    private boolean hasPendingPublisher = false;
    private boolean hasPendingFavoriteState = false;
    private boolean hasPendingArticles = false;

    // state data
    private String pendingTitle = null;
    private KanaEntry publisherInfo = null;
    private boolean isFavorite = false;
    private List<CategoryQuery> articles = new ArrayList<>();
    /**
     * Number of articles the presenter expects in total. hasAllArticles compares the loaded count
     * against it.
     */
    private int totalCount = 0;

    // adapter
    private PublisherAdapter articleAdapter;

    // view setup
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate so the presenter field is filled before any
        // lifecycle code uses it.
        getAppComponent().injectPublisher(this);
        super.onCreate(savedInstanceState);

        touchDetector = new SwipeGestureListener(this, new DismissListener());

        // setup view
        setContentView(R.layout.screen_publisher_activity);
        closeButton = findViewById(R.id.menu_close_button);
        titleView = findViewById(R.id.menu_title);
        loadingView = findViewById(R.id.loading_view);
        errorView = findViewById(R.id.error_view);
        noArticlesView = findViewById(R.id.noarticles_view);
        recyclerView = findViewById(R.id.recycler_view);
        favoriteAddView = findViewById(R.id.favorite_add_view);
        favoriteRemoveView = findViewById(R.id.favorite_remove_view);
        setupViews();

        // init injected presenter
        presenter.setView(this);
        // A missing extra gives publisher id 0.
        presenter.setPublisherId(getIntent().getIntExtra("publisher_id", 0));
        // setView must come before initialize(), because initialize() calls back into this view
        // through setTotalCount and applyPendingUpdates.
        presenter.initialize();
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        presenter.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchDetector.handleTouchEvent(ev);
        // The detector only observes touches. The event still goes through normal dispatch, so
        // child views keep getting taps and scrolls.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sets up listeners for the view.
     */
    private void setupViews() {
        // press close button to dismiss activity
        closeButton.setOnClickListener(new CloseClickListener());

        // press retry to reload data
        errorView.getRetryButton().setOnClickListener(new RetryClickListener());

        // recyclerview setup
        articleAdapter = new PublisherAdapter(new ArticleClickListener());
        recyclerView.setAdapter(articleAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new ScrollListener());

        // setup clicks on favorite buttons
        favoriteAddView.findViewById(R.id.button).setOnClickListener(new AddFavoriteClickListener());
        favoriteRemoveView.findViewById(R.id.button).setOnClickListener(new RemoveFavoriteClickListener());

        // initially hide favorite bars
        favoriteAddView.setVisibility(View.GONE);
        favoriteRemoveView.setVisibility(View.GONE);
    }

    @Override
    public void setPublisherTitle(final String title) {
        pendingTitle = title;
        hasPendingTitle = true;
    }

    @Override
    public void setPublisherInfo(final KanaEntry info) {
        publisherInfo = info;
        hasPendingPublisher = true;
    }

    @Override
    public void showLoadingFooter() {
        // The footer is added only below existing items. Posting defers the adapter change until
        // after the current scroll or layout pass, since this is reached from onScrolled and
        // RecyclerView rejects adapter changes made during those passes.
        if (!articles.isEmpty()) {
            recyclerView.post(this::showFooter);
        }
    }

    @Override
    public void addArticles(final List<CategoryQuery> items) {
        // Articles accumulate across pages, and the adapter is given the whole list each time, not
        // just the newest page. It is copied first, so the adapter's own list keeps its old count.
        articles = new ArrayList<>(articles);
        articles.addAll(items);
        hasPendingArticles = true;
    }

    private void showFooter() {
        articleAdapter.showFooter();
    }

    @Override
    public void setFavorite(final boolean status) {
        isFavorite = status;
        hasPendingFavoriteState = true;
    }

    @Override
    public void hideLoadingFooter() {
        articleAdapter.hideFooter();
    }

    @Override
    public void setTotalCount(final int value) {
        // Not routed through the pending flags: hasAllArticles reads this field directly, so a new
        // value applies at once.
        totalCount = value;
    }

    @Override
    public boolean isArticlesEmpty() {
        // Counts every article stored so far, including ones not yet handed to the adapter.
        return articles.isEmpty();
    }

    @Override
    public void openArticle(final String articleId) {
        UrlOpener.open(this, articleId);
    }

    @Override
    public void close() {
        finish();
    }

    /** Updates the ui with pending changes. */
    @Override
    public void applyPendingUpdates() {
        // Each block runs only when its flag is set and then clears it. A repeated call with
        // nothing new therefore leaves the widgets untouched. After the publisher info loads, for
        // instance, only the title and adapter header change.
        if (hasPendingTitle) {
            titleView.setText(pendingTitle);
            hasPendingTitle = false;
        }

        if (hasPendingPublisher) {
            articleAdapter.setPublisher(publisherInfo);
            hasPendingPublisher = false;
        }

        if (hasPendingFavoriteState) {
            // Only the matching bar is visible; the other is hidden. Both start hidden in setupViews.
            if (isFavorite) {
                favoriteRemoveView.setVisibility(View.VISIBLE);
                favoriteAddView.setVisibility(View.GONE);
            } else {
                favoriteAddView.setVisibility(View.VISIBLE);
                favoriteRemoveView.setVisibility(View.GONE);
            }
            hasPendingFavoriteState = false;
        }

        if (hasPendingArticles) {
            // The adapter receives the whole accumulated list. Because addArticles builds a new
            // list each time, the adapter gets a different object on every page.
            articleAdapter.setArticles(articles);
            hasPendingArticles = false;
        }
    }

    @Override
    public boolean isNearEnd() {
        // The cast relies on the LinearLayoutManager set in setupViews.
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        final int lastVisible = lm.findLastVisibleItemPosition();
        final int totalItems = lm.getItemCount();
        // Worked example: with 30 items and the last visible item at position 26, 26 >= 26 is
        // true, so the presenter may fetch the next page. With no visible items,
        // findLastVisibleItemPosition returns -1, and an empty list gives -1 >= -4, which also
        // counts as near the end.
        return lastVisible >= (totalItems - 4);
    }

    @Override
    public boolean hasAllArticles() {
        // With the totalCount of 100 that the presenter sets in initialize(), five full pages of
        // 20 reach the limit and stop further paging.
        return articles.size() >= totalCount;
    }

    @Override
    public void showFavoriteLimitToast() {
        Toast.makeText(this, "これ以上お気に入り配信社は登録できません", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showAddedToast() {
        Toast.makeText(this, "追加しました", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDeleteToast() {
        Toast.makeText(this, "削除しました", Toast.LENGTH_SHORT).show();
    }

    // ui visibility
    @Override
    public void showNoArticles() {
        noArticlesView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    // click listeners
    private class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            presenter.onCloseClicked();
        }
    }

    private class RetryClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            presenter.retry();
        }
    }

    private class AddFavoriteClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            presenter.addFavorite();
        }
    }

    private class RemoveFavoriteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            presenter.removeFavorite();
        }
    }

    // irregular listeners
    private class ArticleClickListener implements PublisherAdapter.OnArticleClickListener {

        @Override
        public void onArticleClick(String articleId) {
            presenter.openArticle(articleId);
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only real scroll movement triggers the check. onScrolled is also called with zero
            // deltas after layout changes, and those calls are ignored here.
            if (dy != 0) {
                presenter.onScrolledNearEnd();
            }
        }
    }

    private class DismissListener implements SwipeGestureListener.SwipeListener {

        @Override
        public void onSwipeRight() {
            // A right swipe closes the screen the same way the close button does.
            presenter.onDismissClicked();
        }
    }
}
