/*
 * Hosts three settings tabs in one activity, with selector views that swap which fragment is
 * shown, and a close button and a right swipe that finish it. The intent built by one of the
 * create methods picks the first tab, which is applied once on the first onResume. After that,
 * onPause and onResume tell the visible tab it was deselected and selected again, and showTab
 * notifies the old and new tabs as it hides and shows them.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.ui.BaseActivity;
import jp.co.valvilio.InfoseekNews.ui.shared.SwipeGestureListener;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.keywords.KeywordsFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.publishers.PublishersFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.tabsorder.TabsFragment;

public class TabsSettingsActivity extends BaseActivity {
    /**
     * The extra written by the three create methods and read once in onResume; a missing or
     * unrecognized value opens the tabs display tab.
     */
    private static final String LANDING_PAGE_KEY = "landing_page";
    private static final String PAGE_VALUE_TABS_DISPLAY_SETTINGS =
            "tabs_display_settings";
    private static final String PAGE_VALUE_PUBLISHERS_TAB_SETTINGS =
            "publishers_tab_settings";
    private static final String PAGE_VALUE_KEYWORD_TABS_SETTINGS =
            "keyword_tabs_settings";

    /**
     * Filled in onCreate; showTab walks each list, so a selector or fragment left out of them is
     * never reset or hidden when tabs switch.
     */
    private final List<View> tabSelectors = new ArrayList<>();
    private final List<SettingsTabFragment> tabFragments = new ArrayList<>();
    private SwipeGestureListener gestureHandler;
    private TextView tabsDisplaySelector;
    private TextView publishersSelector;
    private TextView keywordsSelector;
    private TabsFragment tabsDisplayFragment;
    private PublishersFragment publishersFragment;
    private KeywordsFragment keywordsFragment;

    /**
     * Stays false until the first onResume applies the landing page, so later resumes keep the tab
     * the user picked; it is not saved, so a recreated activity applies the intent's page again.
     */
    private boolean landingPageApplied = false;

    public static Intent createTabsDisplayIntent(Context context) {
        final Intent intent = new Intent(context, TabsSettingsActivity.class);
        intent.putExtra(LANDING_PAGE_KEY, PAGE_VALUE_TABS_DISPLAY_SETTINGS);
        return intent;
    }

    public static Intent createPublishersTabIntent(Context context) {
        final Intent intent = new Intent(context, TabsSettingsActivity.class);
        intent.putExtra(LANDING_PAGE_KEY, PAGE_VALUE_PUBLISHERS_TAB_SETTINGS);
        return intent;
    }

    public static Intent createKeywordTabsIntent(Context context) {
        final Intent intent = new Intent(context, TabsSettingsActivity.class);
        intent.putExtra(LANDING_PAGE_KEY, PAGE_VALUE_KEYWORD_TABS_SETTINGS);
        return intent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the swipe detector before normal dispatch, so swipes are seen even
        // over child views; the detector's result does not change the return value.
        gestureHandler.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_tabssettings_activity);

        gestureHandler = new SwipeGestureListener(this, new FinishCallback());
        findViewById(R.id.menu_close_button).setOnClickListener(new CloseClickListener());
        tabsDisplaySelector = (TextView) findViewById(R.id.tabs_display_fragment_selector);
        publishersSelector = (TextView) findViewById(R.id.publishers_fragment_selector);
        keywordsSelector = (TextView) findViewById(R.id.keywords_fragment_selector);
        tabsDisplaySelector.setOnClickListener(new TabsDisplayClickListener());
        publishersSelector.setOnClickListener(new PublishersTabClickListener());
        keywordsSelector.setOnClickListener(new KeywordsTabClickListener());

        tabSelectors.add(tabsDisplaySelector);
        tabSelectors.add(publishersSelector);
        tabSelectors.add(keywordsSelector);

        tabsDisplayFragment = TabsFragment.newInstance();
        publishersFragment = PublishersFragment.newInstance();
        keywordsFragment = KeywordsFragment.newInstance();
        tabFragments.add(tabsDisplayFragment);
        tabFragments.add(publishersFragment);
        tabFragments.add(keywordsFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (landingPageApplied) {
            resumeTabFragments();
        } else {
            final String landingPage = getIntent().getStringExtra(LANDING_PAGE_KEY);

            // Objects.equals tolerates a null extra, which falls through to the tabs display tab.
            if (Objects.equals(landingPage, PAGE_VALUE_PUBLISHERS_TAB_SETTINGS)) {
                showTab(publishersSelector, publishersFragment);
            } else if (Objects.equals(landingPage, PAGE_VALUE_KEYWORD_TABS_SETTINGS)) {
                showTab(keywordsSelector, keywordsFragment);
            } else {
                showTab(tabsDisplaySelector, tabsDisplayFragment);
            }

            landingPageApplied = true;
        }
    }

    @Override
    protected void onPause() {
        pauseTabFragments();

        super.onPause();
    }

    /**
     * Skipping super keeps view and fragment state out of the bundle, so after recreation onCreate
     * builds fresh fragments and no old fragment instances are restored.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Deliberately saves no state.
    }

    private void pauseTabFragments() {
        // Only fragments for which isVisible() is true get the callback.
        for (SettingsTabFragment fragment : tabFragments) {
            if (fragment.isVisible()) {
                fragment.onDeselected();
            }
        }
    }

    /**
     * Counterpart to pauseTabFragments, called from onResume once the landing page has already
     * been applied.
     */
    private void resumeTabFragments() {
        for (SettingsTabFragment fragment : tabFragments) {
            if (fragment.isVisible()) {
                fragment.onSelected();
            }
        }
    }

    /**
     * Makes the chosen selector activated and unclickable so it can't be picked again, and every
     * other selector clickable.
     */
    private void showTab(View selector, SettingsTabFragment fragment) {
        for (View view : tabSelectors) {
            view.setClickable(view != selector);
            view.setActivated(view == selector);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Hidden tabs are skipped, so only the tab that was showing gets onDeselected.
        for (SettingsTabFragment tabFragment : tabFragments) {
            if (tabFragment.isVisible()) {
                tabFragment.onDeselected();
                transaction.hide(tabFragment);
            }
        }

        // commit is asynchronous, so onSelected runs before the fragment is shown, and on a tab's
        // first use before it is even added.
        fragment.onSelected();

        // A fragment is added to the placeholder on its first showing and only shown or hidden
        // after that, so each tab keeps its instance and state while switched away.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragment_placeholder, fragment);
        }

        transaction.commit();
    }

    private class FinishCallback implements SwipeGestureListener.SwipeListener {
        @Override
        public void onSwipeRight() {
            finish();
        }
    }

    private class TabsDisplayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showTab(tabsDisplaySelector, tabsDisplayFragment);
        }
    }

    private class PublishersTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showTab(publishersSelector, publishersFragment);
        }
    }

    private class KeywordsTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showTab(keywordsSelector, keywordsFragment);
        }
    }

    private class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View view) {
            finish();
        }
    }
}
