/*
 * Drives the keyword search screen through the KeywordSearchUi interface: it cleans up submitted
 * text, requests article pages of 20 by offset from an ArticleTagLoader, and appends each loaded
 * page until an empty page or the view's cap stops it. It also loads the saved keywords to decide
 * whether the current search can be added or removed. Loaders are disposed on pause and destroy,
 * and onResumed reloads saved keywords and resumes paging. The presenter sends all widget changes
 * through the view, and the view needs setView before start.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.keywordsearch;

import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;
import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.interactor.articles.ArticleTagLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.ItemRemover;
import jp.co.valvilio.InfoseekNews.domain.tab.StringListLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.TabSaver;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.ui.ViewHolder;
import jp.co.valvilio.InfoseekNews.util.KeywordList;

public class KeywordSearchPresenter
		extends ViewHolder<KeywordSearchPresenter.KeywordSearchUi>
		implements StringListLoader.StringListCallback,
                ArticleTagLoader.Callback {

    static final int WORD_LIMIT = 10;
    /**
     * 10 * 3 gives a limit of 30 characters per search.
     */
    static final int WORD_LENGTH_LIMIT = WORD_LIMIT * 3;
    static final int KEYWORD_LIMIT = 5;
    static final int ARTICLE_REQUEST_NUM = 20;
    static final int TOTAL_ARTICLE_NUM = 100;
    /**
     * The activity uses this as its wait between keyboard retries.
     */
    static final int KEYBOARD_RETRY_DELAY_MS = 100;

    private final EventTracker eventTracker;
    private final StringListLoader savedKeywordsLoader;
    private final ItemRemover keywordAdder;
    private final TabSaver keywordRemover;
    private final ArticleTagLoader searchRepository;

    public interface KeywordSearchUi {

        void setTotalCount(int count);
		void startLoading();
        void hideLoading();
        void clearResults();
        void appendResults(List<CategoryQuery> items);

		void showNoArticles();
		void hideNoArticles();
		boolean hasNoResults();

        void setSearchText(String text);
        void showKeyboard();
        void hideKeyboard();

        void setSavedKeywords(List<String> keywords);
		void markKeywordStatePending();
        void updateView();
        void showAddedMessage();
        void showRemovedMessage();
        void showKeywordLimitMessage();
        void showKeywordLengthMessage();
        void showWordLimitMessage();
        void close();

        void showHelpBubble();
        void showError();
		void hideError();
        void openArticle(String articleId);
        boolean isNearEnd();
		boolean isAllLoaded();
    }

    /**
     * The page request in flight. It is null before the first request and after a pause;
     * loadNextPage sends again only while it is null or isDisposed() is true.
     */
    private Disposable searchRequest = null;

    /**
     * This is the cleaned-up keyword that page requests, keyword adding and keyword removal act
     * on.
     */
    private String searchKeyword = "";
    /**
     * Stays 0 until saved keywords load, so adding is allowed before then.
     */
    private int keywordCount = 0;
	/**
	 * Rises by ARTICLE_REQUEST_NUM per loaded page, so after three pages it is 60.
	 */
	private int offset = 0;
	/**
	 * Set by an empty page, this stops further paging until the next submitted search.
	 */
	private boolean reachedEnd = false;

	KeywordSearchPresenter(
			EventTracker eventTracker,
			StringListLoader savedKeywordsLoader,
			ItemRemover keywordAdder,
			TabSaver keywordRemover,
			ArticleTagLoader searchRepository) {
		this.eventTracker = eventTracker;
		this.savedKeywordsLoader = savedKeywordsLoader;
		this.keywordAdder = keywordAdder;
		this.keywordRemover = keywordRemover;
		this.searchRepository = searchRepository;
	}

	void setInitialSearch(String search) {
		searchKeyword = search;
	}

    void loadNextPage() {
        // A page is requested only when none is pending, the list end is in view, fewer rows than
        // the cap are shown, and no empty page has arrived.
        if ((searchRequest == null || searchRequest.isDisposed())
                && view.isNearEnd() && !view.isAllLoaded() && !reachedEnd) {
            view.startLoading();
            requestSearch();
        }
    }

	/**
	 * Retry does not apply loadNextPage's checks and re-requests the page at the current offset.
	 */
	void onRetry() {
		view.hideError();
		view.startLoading();
        requestSearch();
	}

	void onArticleClicked(String articleId) {
		view.openArticle(articleId);
	}

    void onCloseClicked() {
        view.close();
    }

    void onHelpClicked() {
        view.showHelpBubble();
    }

    void onAddKeyword() {
        if (keywordCount < KEYWORD_LIMIT) {
            keywordAdder.addKeyword(searchKeyword);
            view.showAddedMessage();
            view.close();
        } else {
            view.showKeywordLimitMessage();
        }
    }

	void onSearchSubmitted(String text) {
		// Earlier loads are disposed before any new request for this search.
		searchRepository.dispose();

		// For example, a 35-character text is cut to its first 30 characters before it is split
		// into words.
		if (text.length() > WORD_LENGTH_LIMIT) {
			view.showKeywordLengthMessage();
			text = text.substring(0, WORD_LENGTH_LIMIT);
		}

		List<String> words = KeywordList.split(text);
		if (words.size() > WORD_LIMIT) {
			view.showWordLimitMessage();
			// Words past the tenth are dropped in place, so this depends on KeywordList.split
			// returning a modifiable list.
			words.subList(WORD_LIMIT, words.size()).clear();
		}

		searchKeyword = KeywordList.join(words);
		view.hideError();
		view.hideNoArticles();

		// A search that cleans up to empty sends no request and keeps the old offset.
		if (!searchKeyword.isEmpty()) {
			eventTracker.trackKeywordSearch(searchKeyword);
			offset = 0;
			// startLoading runs before clearResults, so it still sees the previous results and
			// picks the footer when there were any.
			view.startLoading();
			view.clearResults();
            requestSearch();
		}

		view.setSearchText(searchKeyword);
		view.markKeywordStatePending();
		view.updateView();
		if (searchKeyword.isEmpty()) {
			view.showKeyboard();
		} else {
			view.hideKeyboard();
		}
		// Reset for every submission, including an empty one.
		reachedEnd = false;
	}

	void onSearchCleared() {
		// A page still loading for the old keyword is dropped with its loader.
		searchRepository.dispose();
		view.hideLoading();
		searchKeyword = "";
		view.setSearchText("");
		view.hideError();
		view.hideNoArticles();

		view.clearResults();
		view.markKeywordStatePending();
		view.updateView();
		view.showKeyboard();
	}

    void onFinishRequested() {
        view.close();
    }

    void onRemoveKeyword() {
        keywordRemover.removeKeyword(searchKeyword);
        view.showRemovedMessage();
        view.close();
    }

	public void start() {
		// The view's total count is always TOTAL_ARTICLE_NUM (100), whatever the loader later
		// reports.
		view.setTotalCount(TOTAL_ARTICLE_NUM);
		view.setSearchText(searchKeyword);
		view.updateView();
	}

	public void onDestroyed() {
		savedKeywordsLoader.dispose();
		searchRepository.dispose();
	}

	public void onPaused() {
		savedKeywordsLoader.dispose();
		searchRepository.dispose();
		// This clears the field, so loadNextPage does not wait on a disposed request.
		searchRequest = null;
	}

	public void onResumed() {
		if (searchKeyword.isEmpty()) {
			view.showKeyboard();
		} else {
			view.hideKeyboard();
		}

        // Saved keywords are reloaded on every resume, which refreshes keywordCount and the
        // add/remove controls.
        savedKeywordsLoader.loadStrings(this);

		// Loads disposed in onPaused never report back, so their indicators are cleared here.
		view.hideLoading();
		view.hideError();

		// Continue loading when the end of the list is visible and more results remain
		if (!searchKeyword.isEmpty() &&
                view.isNearEnd() && !view.isAllLoaded() && !reachedEnd) {
			view.startLoading();
            requestSearch();
		}
	}

    @Override
    public void onLoaded(List<CategoryQuery> articles, int totalCount) {
		// An empty page marks the end even if the result count is below the cap.
		if (articles.size() == 0) reachedEnd = true;

		// hasNoResults runs before appendResults, so the empty notice appears only when a first
		// page is empty.
		if (view.hasNoResults() && articles.isEmpty()) {
			view.showNoArticles();
		}

		// The offset grows by the requested size, not by the number of articles returned.
		offset += ARTICLE_REQUEST_NUM;
		view.appendResults(articles);
        view.updateView();
        view.hideLoading();
    }

	@Override
	public void onError(int statusCode) {
        view.hideLoading();
        // The error view appears only when the first page fails with nothing shown; a later page
        // failure just drops the footer.
        if (offset == 0 && view.hasNoResults()) view.showError();
	}

    @Override
    public void onSuccess(List<String> keywords) {
        keywordCount = keywords.size();
        view.setSavedKeywords(keywords);
        view.markKeywordStatePending();
        view.updateView();
    }

    @Override
    public void onError() { }

    private void requestSearch() {
        // The returned Disposable is kept so loadNextPage can tell whether a request is still
        // pending.
        searchRequest = searchRepository.loadByTag(
                searchKeyword, ARTICLE_REQUEST_NUM, offset, this);
    }
}
