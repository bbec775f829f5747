/*
 * Acts as the keyword search screen's view for KeywordSearchPresenter: inner listener classes turn
 * taps, search input, article clicks, scrolling and a right swipe into presenter calls, and the
 * presenter drives the screen back through the KeywordSearchUi methods. Search text, saved-keyword
 * button state and result list changes are only stored and flagged, then applied to widgets
 * together when updateView runs, so the presenter follows those calls with updateView. Results
 * live in an activity-owned list that each change rebuilds before the list is handed to
 * KeywordAdapter. Progress is shown either by a full loading view when nothing is listed or by the
 * adapter's footer row.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.keywordsearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.ui.BaseActivity;
import jp.co.valvilio.InfoseekNews.ui.shared.ErrorView;
import jp.co.valvilio.InfoseekNews.ui.shared.KeywordArticlesNavigator;
import jp.co.valvilio.InfoseekNews.ui.shared.LoadingView;
import jp.co.valvilio.InfoseekNews.ui.shared.SwipeGestureListener;

public class KeywordSearchActivity extends BaseActivity implements
        KeywordSearchPresenter.KeywordSearchUi {

    /**
     * Each flag is set by a KeywordSearchUi setter and cleared by updateView once its change has
     * reached the widgets; an unset flag makes updateView skip that part.
     */
    private boolean pendingTextUpdate = false;
    private boolean pendingKeywordState = false;
	private boolean pendingListUpdate = false;

    private InputMethodManager inputMethodManager;
    private SwipeGestureListener touchHandler;

    /**
     * Package-private so KeywordSearchInjector can assign it; it must be set before any listener
     * or lifecycle callback uses it.
     */
    KeywordSearchPresenter presenter;

    private String searchString = "";
    /**
     * Stays null until the presenter delivers the saved keywords, and while it is null updateView
     * hides both the add and remove controls.
     */
    private List<String> savedKeywords = null;

    private ImageButton closeButton;
    private ImageButton helpButton;
    private KeywordSearchView searchView;
    private View searchInputView;
    private LoadingView loadingView;
	private ErrorView errorView;
	private View noArticlesView;
	private RecyclerView recyclerView;
	private KeywordAdapter adapter;
	private View addKeywordView;
	private View removeKeywordView;
    private List<CategoryQuery> results = new ArrayList<>();
    /**
     * Remains 0 until the presenter's start sets the cap, and appendResults trims the results to
     * this size.
     */
    private int totalCount = 0;

    /**
     * An empty search string opens the screen with an empty field, which leads the presenter to
     * show the keyboard.
     */
    public static Intent createIntent(Context source) {
        return createIntentWithSearch(source, "");
    }
    public static Intent createIntentWithSearch(Context source, String searchString) {
        Intent intent = new Intent(source, KeywordSearchActivity.class);
        // onCreate reads this key back with the same empty default.
        intent.putExtra("search_string", searchString);
        return intent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A right swipe goes to the presenter as onFinishRequested rather than calling finish
        // directly.
        touchHandler.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private class FinishCallback implements SwipeGestureListener.SwipeListener {
        @Override
        public void onSwipeRight() {
            presenter.onFinishRequested();
        }
    }

    private class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            presenter.onCloseClicked();
        }
    }

    private class HelpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            presenter.onHelpClicked();
        }
    }

    private class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            presenter.onRetry();
        }
    }

    private class SearchInputListener implements KeywordSearchView.SearchListener {
        @Override
        public void onSearch(String text) {
            presenter.onSearchSubmitted(text);
        }
        @Override
        public void onClear() {
            presenter.onSearchCleared();
        }
    }

	private class AddKeywordClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			presenter.onAddKeyword();
		}
	}

	private class RemoveKeywordClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			presenter.onRemoveKeyword();
		}
	}

	private class ResultSelectListener implements KeywordAdapter.ArticleSelectListener {
		@Override
		public void onArticleClick(String articleId) {
			presenter.onArticleClicked(articleId);
		}
	}

	private class KeywordScrollListener extends RecyclerView.OnScrollListener {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			// Runs on every scroll step with vertical movement; loadNextPage's own checks decide
			// whether a page is actually requested.
			if (dy != 0) {
				presenter.loadNextPage();
			}
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Injection comes before super.onCreate, so the presenter exists before anything else in
		// this method or any callback uses it.
		getAppComponent().injectKeywordSearch(this);
		super.onCreate(savedInstanceState);
        touchHandler = new SwipeGestureListener(this, new FinishCallback());

		inputMethodManager = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);

		setContentView(R.layout.screen_keywordsearch_activity);

        closeButton = (ImageButton) findViewById(
                R.id.menu_close_button);
        helpButton = (ImageButton) findViewById(
                R.id.menu_help_button);
        searchView = (KeywordSearchView) findViewById(
                R.id.keyword_search_block);
        loadingView = (LoadingView) findViewById(
                R.id.search_loading_view);
        errorView = (ErrorView) findViewById(
                R.id.search_error_view);
		noArticlesView = findViewById(R.id.noarticles_view);
        recyclerView = (RecyclerView) findViewById(
                R.id.recycler_view);
		addKeywordView = findViewById(R.id.keyword_add_view);
		removeKeywordView = findViewById(R.id.keyword_remove_view);

        // setupViews reads the widgets found above, so all of the findViewById calls must come
        // first.
        setupViews();

		// The view must be attached before start, because start calls back into it with
		// setTotalCount, setSearchText and updateView.
		presenter.setView(this);
        // Screens opened through createIntent or createIntentWithSearch always carry this extra.
        presenter.setInitialSearch(
                getIntent().getExtras().getString("search_string", ""));

		presenter.start();
    }

	@Override
	protected void onDestroy() {
		presenter.onDestroyed();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The presenter drops its in-flight loads here, and onResumed restarts them.
		presenter.onPaused();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// super.onResume runs first, so the presenter's keyboard and loading calls act on a
		// resumed activity.
		presenter.onResumed();
	}

	private void setupViews() {
        closeButton.setOnClickListener(new CloseClickListener());
        helpButton.setOnClickListener(new HelpClickListener());

        // The input view is kept as the anchor for the help popup and as the target of keyboard
        // show and hide.
        searchInputView = searchView.getSearchInputView();
        searchView.setListener(new SearchInputListener());

        errorView.getRetryButton().setOnClickListener(new RetryClickListener());

        adapter = new KeywordAdapter(new ResultSelectListener());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// With no item animator, footer and result changes appear at once.
		recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new KeywordScrollListener());

        addKeywordView.findViewById(R.id.button).setOnClickListener(
                new AddKeywordClickListener());
        removeKeywordView.findViewById(R.id.button).setOnClickListener(
                new RemoveKeywordClickListener());

        // Both keyword controls start hidden until updateView settles the keyword state.
        addKeywordView.setVisibility(View.GONE);
        removeKeywordView.setVisibility(View.GONE);
	}

    private void showFooter() {
        adapter.showLoadingFooter();
    }

    @Override
    public void showAddedMessage() {
        Toast.makeText(this, "追加しました", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRemovedMessage() {
        Toast.makeText(this, "削除しました", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showKeywordLengthMessage() {
        Toast.makeText(this,
                "キーワードは31文字以上入力できません",
                Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void showKeywordLimitMessage() {
        Toast.makeText(this, "これ以上キーワードは登録できません", Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void showWordLimitMessage() {
        Toast.makeText(this,
                "キーワードは11単語以上入力できません",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void showHelpBubble() {
        // Create the popup and show it
        View v = getLayoutInflater().inflate(
                R.layout.screen_keywordsearch_help_bubble, null);
        PopupWindow popup = new PopupWindow(this);
        popup.setContentView(v);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A focusable popup with a background drawable, here a transparent one, follows the usual
        // PopupWindow behaviour of closing on an outside touch or Back.
        popup.setFocusable(true);
        // The bubble opens directly below the search input.
        popup.showAsDropDown(searchInputView);
    }

    @Override
    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(searchInputView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void showKeyboard() {
        inputMethodManager.showSoftInput(searchInputView,
                InputMethodManager.SHOW_IMPLICIT);
        // If the input method is not yet active and accepting text, the call re-posts itself on
        // the input view every KEYBOARD_RETRY_DELAY_MS (100 ms) until both checks pass.
        if (!inputMethodManager.isActive() || !inputMethodManager.isAcceptingText()) {
            searchInputView.postDelayed(this::showKeyboard,
                    KeywordSearchPresenter.KEYBOARD_RETRY_DELAY_MS);
        }
    }

    @Override
    public void updateView() {
        if (pendingTextUpdate) {
            searchView.setText(searchString);
            pendingTextUpdate = false;
        }

        if(pendingKeywordState) {
			// The add control appears only for a non-empty search that is not among the loaded
			// saved keywords, the remove control only for one that is, and both stay hidden while
			// the search is empty or the keywords have not loaded.
			if (!searchString.isEmpty() && savedKeywords != null) {
				if (savedKeywords.contains(searchString)) {
					addKeywordView.setVisibility(View.GONE);
					removeKeywordView.setVisibility(View.VISIBLE);
				} else {
					addKeywordView.setVisibility(View.VISIBLE);
					removeKeywordView.setVisibility(View.GONE);
				}
			} else {
				addKeywordView.setVisibility(View.GONE);
				removeKeywordView.setVisibility(View.GONE);
			}
            pendingKeywordState = false;
		}

		if (pendingListUpdate) {
			// The adapter keeps this list object until the next setItems; appendResults and
			// clearResults build new ones, so the adapter sees the old count.
			adapter.setItems(results);
			pendingListUpdate = false;
		}
    }


	@Override
	public void setTotalCount(int count) {
		// Only stored; isAllLoaded and appendResults read it later.
		totalCount = count;
	}

    @Override
    public boolean isNearEnd() {
        // For an empty list findLastVisibleItemPosition returns -1 and getItemCount returns 0, and
        // since -1 >= -4 this counts as near the end.
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Near the end once the last visible position is within 4 of the item count. For example,
        // with 20 items, any last visible position of 16 or more counts.
        return lm.findLastVisibleItemPosition() >= lm.getItemCount() - 4;
    }

    @Override
    public boolean isAllLoaded() {
        // For example, with the cap at 100, a 100-row list counts as all loaded, while before
        // start sets the cap any size counts as loaded against 0.
        return results.size() >= totalCount;
    }

	@Override
	public void showNoArticles() {
		noArticlesView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideNoArticles() {
		noArticlesView.setVisibility(View.GONE);
	}

	@Override
	public boolean hasNoResults() {
		// This checks the activity's list, which can hold rows the adapter does not show until
		// updateView runs.
		return results.isEmpty();
	}

	@Override
	public void setSearchText(String text) {
		searchString = text;
		// The field shows the new text only at the next updateView.
		pendingTextUpdate = true;
	}

	@Override
	public void startLoading() {
        // An empty list gets the full-screen loading view, and a non-empty one gets a footer row
        // below its results.
        if (results.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            // Posted instead of run at once, because loadNextPage calls this from onScrolled,
            // where RecyclerView can reject adapter change notifications.
            recyclerView.post(this::showFooter);
        }
	}

	@Override
	public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        // Both indicators are cleared, since the caller does not track which one startLoading
        // used.
        adapter.hideLoadingFooter();
	}

	@Override
	public void clearResults() {
		results = new ArrayList<>();
        pendingListUpdate = true;
	}

	@Override
	public void appendResults(List<CategoryQuery> newList) {
		// A new list, as in clearResults, so the adapter's list keeps its old count until setItems.
		results = new ArrayList<>(results);
		results.addAll(newList);
		// For example, with a cap of 100, 90 rows and 20 new ones give 110, and the clear keeps
		// the first 100.
		if (results.size() > totalCount) {
			results.subList(totalCount, results.size()).clear();
		}
        pendingListUpdate = true;
	}

	@Override
	public void setSavedKeywords(List<String> keywords) {
		// The controls change only after markKeywordStatePending and updateView.
		savedKeywords = keywords;
	}

    @Override
    public void markKeywordStatePending() {
        pendingKeywordState = true;
    }

	@Override
	public void showError() {
		errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideError() {
		errorView.setVisibility(View.GONE);
	}

	@Override
	public void openArticle(String articleId) {
		KeywordArticlesNavigator.open(this, articleId);
	}

	@Override
	public void close() {
		// Presenter handlers for close, swipe, adding a keyword and removing a keyword all end
		// here.
		finish();
	}

}
