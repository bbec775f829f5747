package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.keywords;

import java.util.List;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.domain.tab.StringListLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.TabSaver;
import jp.co.valvilio.InfoseekNews.ui.ViewHolder;

/**
 * Drives the keywords tab. view comes from ViewHolder and must be set through setView before a
 * load completes or any view method is called.
 */
public class KeywordPresenter extends ViewHolder<KeywordPresenter.KeywordView>
        implements StringListLoader.StringListCallback {
    private final EventTracker eventTracker;
    private final StringListLoader keywordSource;
    private final TabSaver keywordRemover;

    KeywordPresenter(EventTracker eventTracker, StringListLoader keywordSource, TabSaver keywordRemover) {
        this.eventTracker = eventTracker;
        this.keywordSource = keywordSource;
        this.keywordRemover = keywordRemover;
    }

    public void unsubscribe() {
        keywordSource.dispose();
    }

    public void unsubscribeOnClose() {
        keywordSource.dispose();
    }

    /**
     * Records a tab view event on every load, so each selection of the tab is counted.
     */
    public void loadKeywords() {
        eventTracker.trackKeywordTabSettingsView();
        keywordSource.loadStrings(this);
    }

    /**
     * See {@link StringListLoader.StringListCallback}.
     */
    @Override
    public void onSuccess(List<String> strings) {
        // showKeywords must run first, because applyPendingKeywords only applies a list flagged as
        // pending.
        view.showKeywords(strings);
        view.applyPendingKeywords();
    }

    /**
     * See {@link StringListLoader.StringListCallback}.
     */
    @Override
    public void onError() {
    }

    void onKeywordSelected(String keyword) {
        view.openKeyword(keyword);
    }

    void onKeywordRemoved(String removedKeyword) {
        keywordRemover.removeKeyword(removedKeyword);
    }

    /**
     * The limit is checked here, before search opens, and not when a keyword is added.
     */
    void onSearchClicked() {
        if (view.isAtLimit()) {
            view.showLimitReached();
        } else {
            view.openSearch();
        }
    }

    /**
     * Fixed registration limit of 5 keywords.
     */
    public void applyLimit() {
        view.setLimit(5);
    }

    public interface KeywordView {
        /**
         * Apply our keywords to the keyword view.
         */
        void showKeywords(List<String> keywords);

        /**
         * Apply our keyword limit to the keyword view.
         */
        void setLimit(int limit);

        /**
         * Open the search page on the keyword view.
         */
        void openSearch();

        /**
         * Are we at the keyword addition limit?
         * @return true if the number of keywords has reached the limit
         */
        boolean isAtLimit();

        /**
         * Apply any pending keyword list to the adapter.
         */
        void applyPendingKeywords();

        /**
         * Handle a tap on a registered keyword.
         */
        void openKeyword(String keyword);

        /**
         * Show that the limit has been reached.
         */
        void showLimitReached();
    }
}
