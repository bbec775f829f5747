/*
 * Runs the tab order settings screen as the TabsView of a TabsPresenter. Selecting the tab
 * subscribes the presenter. On success the presenter stores the loaded tabs with showTabs and
 * hands them to the adapter with applyPendingTabs. Deselecting the tab has the presenter save
 * whatever list the adapter holds at that point, including edits from drags and taps. The
 * presenter is injected in onCreate; the adapter and drag helper are wired together in
 * onViewCreated.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.tabsorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.Query;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.SettingsTabFragment;

public class TabsFragment extends SettingsTabFragment implements TabsPresenter.TabsView {
    /**
     * Set by TabsFragmentInjector during onCreate and null before then.
     */
    TabsPresenter tabsPresenter;

    private TabsAdapter tabsAdapter;
    /**
     * Holds the list between showTabs and applyPendingTabs. After that, the adapter holds and
     * edits this same object.
     */
    private List<Query> tabs = null;
    private boolean tabsPending = false;
    /**
     * Records a subscribe that onSelected requested before injection; onResume carries it out.
     */
    private boolean resumePending = false;

    public static TabsFragment newInstance() {
        return new TabsFragment();
    }

    @Override
    public void onDeselected() {
        // Leaving the tab saves the current order and enabled flags, then cancels the load. Before
        // injection there is no presenter and nothing to save.
        if (tabsPresenter != null) {
            tabsPresenter.saveAndUnsubscribe();
        }
    }

    @Override
    public void onSelected() {
        // If the tab is selected before injection, the presenter is null and subscribe waits for
        // onResume.
        if (tabsPresenter != null) {
            tabsPresenter.subscribe();
        } else {
            resumePending = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumePending) {
            resumePending = false;
            // Performs the subscribe that onSelected deferred; by now the presenter has been
            // injected.
            tabsPresenter.subscribe();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tabsAdapter = new TabsAdapter();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_view);
        list.setAdapter(tabsAdapter);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is both the move listener of the callback and the holder of the helper.
        // Drags the helper reports reorder the adapter's list, and a touch on a drag handle can
        // start a drag.
        ReorderCallback reorder = new ReorderCallback(tabsAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(reorder);
        helper.attachToRecyclerView(list);
        tabsAdapter.setItemTouchHelper(helper);

        // Runs last, once the adapter exists, so that applyPendingTabs has an adapter to give the
        // list to.
        tabsPresenter.setView(this);
    }

    /**
     * See {@link TabsPresenter.TabsView}.
     */
    @Override
    public List<Query> getTabs() {
        // Before the view is created there is no adapter, so no list has been shown.
        return tabsAdapter != null ? tabsAdapter.getTabs() : null;
    }

    @Override
    public void applyPendingTabs() {
        if (tabsPending) {
            // The adapter receives the same list reference, so a later save through getTabs sees
            // the user's edits.
            tabsAdapter.setTabs(tabs);
            tabsPending = false;
        }
    }

    /**
     * See {@link TabsPresenter.TabsView}.
     */
    @Override
    public void showTabs(List<Query> tabs) {
        this.tabs = tabs;
        tabsPending = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate. onViewCreated, onResume and onDestroy use
        // tabsPresenter without a null check.
        getAppComponent().injectTabsFragment(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_tabssettings_fragment_tabsdisplay, container, false);
    }

    @Override
    public void onDestroy() {
        // Cancels a load still in progress. Unlike onDeselected, this does not save the tabs.
        tabsPresenter.unsubscribe();
        super.onDestroy();
    }
}
