/*
 * Runs the keyword settings tab as the KeywordView of a KeywordPresenter. Selecting the tab asks
 * the presenter to load keywords. On success the presenter stores the list through showKeywords
 * and then pushes it into the adapter through applyPendingKeywords. Adapter taps go back to the
 * presenter through SelectionListener. A click on the search field is checked against the
 * registration limit before search opens. The presenter is injected in onCreate and gets this view
 * in onViewCreated.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.keywords;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.SettingsTabFragment;

public class KeywordsFragment extends SettingsTabFragment implements KeywordPresenter.KeywordView {
    /**
     * Set by KeywordFragmentInjector while onCreate runs. It is null before then, which is why
     * onSelected and onDeselected check it.
     */
    KeywordPresenter keywordPresenter;

    private KeywordListAdapter keywordAdapter;
    /**
     * Once applied, the adapter holds this same list object, so removals made in the adapter also
     * shrink it.
     */
    private List<String> keywords = null;
    private boolean keywordsPending = false;
    /**
     * Records a load that onSelected requested before injection; onResume carries it out.
     */
    private boolean resumePending = false;
    /**
     * Stays 0 until applyLimit runs in onViewCreated, and the presenter then sets it to 5.
     */
    private int registrationLimit = 0;

    public static KeywordsFragment newInstance() {
        return new KeywordsFragment();
    }

    @Override
    public void onDeselected() {
        // As in onSelected, the presenter is null before injection; there is nothing to cancel then.
        if (keywordPresenter != null) {
            keywordPresenter.unsubscribeOnClose();
        }
    }

    @Override
    public void onSelected() {
        // The presenter is still null if the tab is selected before injection; the load then waits
        // until onResume runs.
        if (keywordPresenter != null) {
            keywordPresenter.loadKeywords();
        } else {
            resumePending = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumePending) {
            resumePending = false;
            // Performs the load that onSelected deferred; by this point onCreate has injected the
            // presenter.
            keywordPresenter.loadKeywords();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.search_block_fakesearchinput).setOnClickListener(new SearchClickListener());

        keywordAdapter = new KeywordListAdapter(new SelectionListener());
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_view);
        list.setAdapter(keywordAdapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The item animator's remove duration is given in milliseconds and applies to the removal
        // animation the adapter triggers.
        list.getItemAnimator().setRemoveDuration(200);

        // The view must be attached before applyLimit runs, because applyLimit calls back into
        // setLimit on this view.
        keywordPresenter.setView(this);
        keywordPresenter.applyLimit();
    }

    /**
     * See {@link KeywordPresenter.KeywordView}.
     */
    @Override
    public void showKeywords(List<String> keywords) {
        // Stores the list only; the adapter receives it once applyPendingKeywords runs.
        this.keywords = keywords;
        keywordsPending = true;
    }

    /**
     * See {@link KeywordPresenter.KeywordView}.
     */
    @Override
    public void setLimit(int limit) {
        this.registrationLimit = limit;
    }

    /**
     * See {@link KeywordPresenter.KeywordView}.
     */
    @Override
    public void openSearch() {
        navigator.openSearch(getActivity());
    }

    /**
     * See {@link KeywordPresenter.KeywordView}.
     */
    @Override
    public boolean isAtLimit() {
        // With a limit of 5 and five keywords, 5 >= 5, so search is refused. Before any list has
        // arrived this returns false, so search opens.
        return keywords != null && keywords.size() >= registrationLimit;
    }

    /**
     * See {@link KeywordPresenter.KeywordView}.
     */
    @Override
    public void applyPendingKeywords() {
        if (keywordsPending) {
            // Hands over the same list reference that this fragment keeps, not a copy.
            keywordAdapter.setKeywords(keywords);
            keywordsPending = false;
        }
    }

    /**
     * See {@link KeywordPresenter.KeywordView}.
     */
    @Override
    public void openKeyword(String keyword) {
        navigator.openKeyword(getActivity(), keyword);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate. onViewCreated, onResume and onDestroy rely on
        // this, because they call keywordPresenter without a null check.
        getAppComponent().injectKeywordsFragment(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_tabssettings_fragment_keywords, container, false);
    }

    @Override
    public void onDestroy() {
        // Cancels any load still in progress when the fragment is destroyed.
        keywordPresenter.unsubscribe();
        super.onDestroy();
    }

    /**
     * See {@link KeywordPresenter.KeywordView}.
     */
    @Override
    public void showLimitReached() {
        Toast.makeText(getActivity(), "これ以上キーワードは登録できません", Toast.LENGTH_LONG).show();
    }

    private class SearchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            keywordPresenter.onSearchClicked();
        }
    }

    private class SelectionListener implements KeywordListAdapter.KeywordActionListener {
        @Override
        public void onKeywordSelected(String keyword) {
            keywordPresenter.onKeywordSelected(keyword);
        }

        @Override
        public void onKeywordRemove(String keyword) {
            keywordPresenter.onKeywordRemoved(keyword);
        }
    }
}
