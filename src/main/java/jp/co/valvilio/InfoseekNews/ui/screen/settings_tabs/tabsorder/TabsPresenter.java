package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.tabsorder;

import java.util.List;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.domain.tab.TabLoader;
import jp.co.valvilio.InfoseekNews.domain.tab.TabOrderSaver;
import jp.co.valvilio.InfoseekNews.entity.Query;
import jp.co.valvilio.InfoseekNews.ui.ViewHolder;

/**
 * Loads tabs for the display settings tab and saves their order when the tab is left. view must be
 * set through setView first.
 */
public class TabsPresenter extends ViewHolder<TabsPresenter.TabsView> implements TabLoader.TabLoadCallback {
    private final EventTracker eventTracker;
    private final TabLoader tabsSource;
    private final TabOrderSaver tabsSaver;

    TabsPresenter(EventTracker eventTracker, TabLoader tabsSource, TabOrderSaver tabsSaver) {
        this.eventTracker = eventTracker;
        this.tabsSource = tabsSource;
        this.tabsSaver = tabsSaver;
    }

    public void unsubscribe() {
        tabsSource.dispose();
    }

    public void subscribe() {
        eventTracker.trackDisplayTabsSettingsView();
        tabsSource.loadTabs(this);
    }

    /**
     * See {@link TabLoader.TabLoadCallback}.
     */
    @Override
    public void onSuccess(List<Query> tabs) {
        // showTabs must run first, so applyPendingTabs has a pending list to apply.
        view.showTabs(tabs);
        view.applyPendingTabs();
    }

    public void saveAndUnsubscribe() {
        List<Query> tabs = view.getTabs();
        // Null means no list has been shown yet. Nothing is saved then, but the load is still
        // cancelled.
        if (tabs != null) {
            tabsSaver.saveOrder(tabs);
        }

        tabsSource.dispose();
    }

    public interface TabsView {
        /**
         * Returns the tabs as the view currently shows them.
         *
         * @return The shown tabs, or null if none have been applied yet.
         */
        List<Query> getTabs();

        /**
         * Pass in a list of tabs to show.
         */
        void showTabs(List<Query> tabs);

        /**
         * Apply any pending tab list to the adapter.
         */
        void applyPendingTabs();
    }
}
