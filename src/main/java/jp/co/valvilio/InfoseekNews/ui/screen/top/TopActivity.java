/*
 * The top screen: it hosts a tabbed ViewPager of feed pages, a header menu, a pull-to-refresh
 * layout and a floating clip button, and serves as the view for TopPresenter. The presenter pushes
 * tab queries and dates in through showGenres and showDates. Selecting a page updates the date,
 * tabs, indicator and clip button, refreshes the page and asks the presenter to check server
 * health. refreshState records which widget started a reload (0 none, 1 menu button, 2 pull), so
 * the presenter's finishRefresh or finishRefreshWithError goes back to that widget, and that
 * widget's completion callback returns the state to 0. A tutorial mode replaces the tabs with one
 * tutorial page and an overlay until the overlay reports it has ended.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.GenreQuery;
import jp.co.valvilio.InfoseekNews.entity.Query;
import jp.co.valvilio.InfoseekNews.entity.TutorialQuery;
import jp.co.valvilio.InfoseekNews.ui.BaseActivity;
import jp.co.valvilio.InfoseekNews.ui.shared.Navigator;
import jp.co.valvilio.InfoseekNews.ui.screen.top.tutorial.TutorialFragment;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public class TopActivity extends BaseActivity implements TopPresenter.TopView, ScrollableView {

   /**
    * This field is never assigned in this class, so it must already be set when onCreate reaches
    * setView. Every lifecycle method forwards to it.
    */
   TopPresenter presenter;

   private CoordinatorLayout topLayout;
   private MenuView menuView;
   private TextView refreshDateText;
   private TopPullToRefreshLayout pullRefreshLayout;
   private TabLayout tabLayout;
   private View tabSettingsButton;
   private ViewPager viewPager;
   private FloatingActionButton clipButton;
   private TutorialView tutorialView;
   private View genreIndicatorLine;

   /**
    * showGenres replaces this each time with a new adapter that is attached to viewPager. The
    * adapter created in setupViews is never attached.
    */
   private TopPagerAdapter pagerAdapter;

   /**
    * Set by markGenrePending. The next showGenres whose list contains the "all" genre tab consumes
    * it and selects that tab.
    */
   private boolean genreRequested = false;
   /**
    * True between enableClipButton and disableClipButton; the clip button is shown only while
    * this is true.
    */
   private boolean clipButtonEnabled = false;
   /**
    * Tracks visibility from scrolling: false after scrolling down or reaching the bottom, true
    * after scrolling up or reaching the top. It applies only while clipButtonEnabled is true.
    */
   private boolean clipVisible = true;
   private List<TopTabView> tabItems = new ArrayList<>();
   private List<String> tabDates = new ArrayList<>();
   /**
    * Position of the last query of type "clip" seen by showGenres, or -1 until one is seen.
    */
   private int clipTabIndex = -1;
   /**
    * The last page whose selection ran the full update. It starts at -1 so the first selection
    * always updates.
    */
   private int lastPageIndex = -1;
   /**
    * 0 means no refresh, 1 means one started from the menu button and 2 means one started by
    * pulling. A new refresh starts only from 0.
    */
   private int refreshState = 0;
   /**
    * Set by showGenres so the next onPageSelected runs its full update even when the position
    * equals lastPageIndex.
    */
   private boolean forceReload = false;
   /**
    * Query id captured in onResume while tabs are loading. showGenres selects the tab whose query
    * has this id.
    */
   private String lastTabId = "";
   /**
    * True from showTutorial until onTutorialEnded. While set, the clip button is always shown and
    * onResume skips page selection.
    */
   private boolean tutorialShowing = false;

   @Override protected void onCreate(Bundle savedInstanceState) {
      getAppComponent().injectTop(this);

      super.onCreate(savedInstanceState);
      setContentView(R.layout.screen_top_activity);

      topLayout = findViewById(R.id.top_layout);
      menuView = findViewById(R.id.menu_view);
      refreshDateText = findViewById(R.id.refreshdate_text);
      pullRefreshLayout = findViewById(R.id.pulltorefresh_layout);
      tabLayout = findViewById(R.id.tabs_view);
      tabSettingsButton = findViewById(R.id.tab_settings_button);
      viewPager = findViewById(R.id.pager_view);
      clipButton = findViewById(R.id.floating_clip_button);
      genreIndicatorLine = findViewById(R.id.genre_indicator_line);

      setupViews();

      // The view is handed to the presenter only after setupViews, so any call the presenter makes
      // finds the widgets and listeners already wired.
      presenter.setView(this);
      presenter.setGenreRequested(getIntent().getBooleanExtra("open_all_genre_tab", false));
   }

   @Override protected void onStart() {
      super.onStart();
      presenter.onStart();
   }

   @Override protected void onDestroy() {
      presenter.onDestroy();
      super.onDestroy();
   }

   @Override protected void onPause() {
      presenter.onPause();
      super.onPause();
   }

   @SuppressLint("MissingSuperCall") @Override
   protected void onSaveInstanceState(Bundle outState) {
      // nop
   }

   @Override protected void onResume() {
      super.onResume();
      // A refresh left running when the activity paused is abandoned: the state returns to 0, and
      // both the menu and the pull layout are reset and re-enabled.
      refreshState = 0;
      menuView.finishRefresh();
      pullRefreshLayout.settleRelease();
      pullRefreshLayout.enable();
      presenter.onResume();
      if (tutorialShowing) {
         return;
      }

      // Remembers the current tab's query id so the next showGenres reselects it. Any exception
      // leaves lastTabId unchanged.
      if (presenter.isTabsLoading()) {
         try {
            lastTabId = pagerAdapter.getQuery(viewPager.getCurrentItem()).id;
         } catch (Exception ignore) {
         }
      } else {
         // With tabs loaded, this re-runs page selection, so the current page refreshes and server
         // health is checked again.
         selectCurrentPage();
      }
   }

   /**
    * Runs the page-selected logic for the current item by hand, because ViewPager fires
    * onPageSelected only when the item changes. It is skipped while the adapter has no fragment
    * for that page.
    */
   private void selectCurrentPage() {
      final int page = viewPager.getCurrentItem();
      if (pagerAdapter.getItem(page) != null) {
         // A new listener instance behaves the same as the registered one, since all its state
         // lives in the activity's fields.
         new PageChangeListener().onPageSelected(page);
      }
   }

   @Override public void markGenrePending() {
      genreRequested = true;
   }

   @Override public void showGenres(List<Query> queries) {
      // The new adapter may leave the same index selected, so this forces a full update on the
      // next selection.
      forceReload = true;
      int allGenrePosition = -1;
      int selectIndex = 0;
      int index = 0;
      // With duplicates, the last "clip" and the last query whose id matches lastTabId win.
      // With no match, the first tab is selected.
      for (Query query : queries) {
         if (Objects.equals(query.type, "clip")) {
            clipTabIndex = index;
         }
         if (Objects.equals(query.type, "genre")
               && Objects.equals(((GenreQuery) query).genre, "all")) {
            allGenrePosition = index;
         }
         if (Objects.equals(query.id, lastTabId)) {
            selectIndex = index;
         }
         index++;
      }

      // Example: for queries [clip, genre "all", genre x], with lastTabId equal to genre x's id,
      // the loop gives clipTabIndex 0, allGenrePosition 1 and selectIndex 2. If genreRequested is
      // set, selectIndex becomes 1 and the flag is cleared.
      if (genreRequested && allGenrePosition != -1) {
         genreRequested = false;
         selectIndex = allGenrePosition;
      }

      // The adapter is attached before setTabs, and tabLayout, linked to the pager in setupViews,
      // builds its tabs from the adapter.
      pagerAdapter = new TopPagerAdapter(this, getSupportFragmentManager());
      viewPager.setAdapter(pagerAdapter);
      pagerAdapter.setTabs(queries);

      tabItems = new ArrayList<>();
      // queries.get(i) is indexed by tab position, so the tab count must not exceed the query
      // count. Tab 0 also gets the first-tab styling.
      for (int i = 0; i < tabLayout.getTabCount(); i++) {
         TabLayout.Tab tab = tabLayout.getTabAt(i);
         if (tab == null) continue;

         Query query = queries.get(i);
         String title = TopItemUtils.getTitle(query);
         int colorId = TopItemUtils.getColorRes(query);
         // getColorRes gives a color resource id, which ContextCompat turns into a color int for
         // the tab's selected state.
         int color = ContextCompat.getColor(this, colorId);

         TopTabView tabView = new TopTabView(this);
         tabView.setTitle(title);
         tabView.setSelectedColor(color);
         if (i == 0) {
            tabView.setFirstTab();
         }
         tab.setCustomView(tabView);
         tabItems.add(tabView);
      }

      final int position = selectIndex;
      // Posted to the pager's message queue, so selection runs after this call returns and the new
      // tabs are in place.
      viewPager.post(() -> selectTab(position));
   }

   /**
    * The new adapter starts at item 0, and setCurrentItem(0) would fire no onPageSelected, so
    * position 0 goes through selectCurrentPage instead.
    */
   private void selectTab(int position) {
      if (position == 0) {
         selectCurrentPage();
      } else {
         viewPager.setCurrentItem(position, false);
      }
   }

   /**
    * Dates are indexed by tab position. updateRefreshDate shows the entry for the current tab.
    */
   @Override public void showDates(List<String> dates) {
      tabDates = dates;
      updateRefreshDate();
   }

   @Override public void openSettings() {
      Navigator.openSettings(this);
   }

   @Override public void openTabSettings() {
      Navigator.openTabsSettingsFromTop(this);
   }

   @Override public void openMaintenance() {
      Navigator.openMaintenance(this);
   }

   @Override public void openDiscoveryPage() {
      Navigator.openDiscoveryPage(this);
   }

   /**
    * Routes the error to whichever widget started the refresh. With refreshState 0, nothing
    * happens.
    */
   @Override public void finishRefreshWithError() {
      switch (refreshState) {
         case 1:
            menuView.finishWithErrorWhenReady();
            break;
         case 2:
            pullRefreshLayout.finishWithErrorWhenIdle();
            break;
      }
   }

   /**
    * Same routing as finishRefreshWithError, for the success path.
    */
   @Override public void finishRefresh() {
      switch (refreshState) {
         case 1:
            menuView.finishRefreshWhenReady();
            break;
         case 2:
            pullRefreshLayout.finishWhenIdle();
            break;
      }
   }

   @Override public void enableClipButton() {
      clipButtonEnabled = true;
      updateClipButton();
   }

   @Override public void disableClipButton() {
      clipButtonEnabled = false;
      updateClipButton();
   }

   @Override public Query currentGenre() {
      // Returns null when there are no tabs instead of querying an empty adapter.
      return pagerAdapter.getCount() > 0
            ? pagerAdapter.getQuery(viewPager.getCurrentItem())
            : null;
   }

   @Override public void close() {
      finish();
   }

   @Override public void scrollToClip() {
      // Animated jump to the tab that the last showGenres recorded as the clip tab.
      viewPager.setCurrentItem(clipTabIndex, true);
   }

   @Override public void showUpdateDialog(boolean onlySkip) {
      AppUpdateDialogFragment dialog = AppUpdateDialogFragment.newInstance();
      dialog.setSkipCallback(new UpdateDialogListener());
      // onlySkip adds a skip option. Choosing skip reaches presenter.saveSkipVersion through
      // UpdateDialogListener.
      if (onlySkip) {
         dialog.enableSkipOption();
      }
      dialog.show(getSupportFragmentManager(), "application_update_notification_dialog");
   }

   @Override public void showTutorial() {
      // Pulling is disabled and the clip button enabled before the single tutorial page goes
      // in, so the clip button is shown throughout.
      tutorialShowing = true;
      pullRefreshLayout.disable();
      pullRefreshLayout.onRefreshComplete();
      enableClipButton();
      try {
         // If InvalidTutorialQueryException is thrown, showDates is skipped, but the overlay below
         // is still added.
         showGenres(Collections.singletonList(new TutorialQuery()));
         // A single null entry gives tabDates an element for the single tutorial tab.
         showDates(Collections.singletonList(null));
      } catch (TutorialQuery.InvalidTutorialQueryException ignore) {
      }

      // Any earlier overlay is removed, so only one tutorialView is attached at a time.
      if (tutorialView != null) {
         topLayout.removeView(tutorialView);
      }
      tutorialView = new TutorialView(this);
      tutorialView.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      tutorialView.setOnTutorialEndedListener(this::onTutorialEnded);
      topLayout.addView(tutorialView);
      // The 100 ms delay gives the pager time to create the tutorial fragment that
      // showTutorialTargets casts and reads.
      topLayout.postDelayed(this::showTutorialTargets, 100);
   }

   // region Callbackset

   @Override public boolean canScrollUp() {
      // Lets pullRefreshLayout ask whether the current page can scroll up. Returns false when the
      // adapter has no fragment for that page.
      TopScreen screen = (TopScreen) pagerAdapter.getItem(viewPager.getCurrentItem());
      return screen != null && screen.canScrollUp();
   }

   public FeedCallback createFeedCallback(Fragment fragment) {
      // The tab index is fixed from the fragment's adapter position when the callback is created.
      return new FeedCallback(pagerAdapter.getItemPosition(fragment));
   }

   public TopScrollCallbacks createScrollCallbacks(Fragment fragment) {
      return new ClipButtonScrollCallbacks(pagerAdapter.getItemPosition(fragment));
   }

   // endregion

   // region InternalCallbacks

   private class MenuRefreshListener implements MenuView.MenuListener {
      @Override public void onSettingsClicked() {
         presenter.onSettingsOpened();
      }

      @Override public void onDiscoveryClicked() {
         presenter.onDiscoveryClicked();
      }

      @Override public void onRefreshClicked() {
         // Ignored while any refresh is running or the user is dragging the pull layout, so menu
         // and pull refreshes never overlap.
         if (refreshState != 0 || pullRefreshLayout.isDragging()) {
            return;
         }

         refreshState = 1;
         // Pulling stays disabled until onRefreshAnimationEnd re-enables it, which happens only in
         // state 1.
         pullRefreshLayout.disable();
         pullRefreshLayout.restoreHeader();
         menuView.startLoading();
         TopScreen screen = (TopScreen) pagerAdapter.getItem(viewPager.getCurrentItem());
         if (screen != null) {
            screen.reload();
         }
      }

      @Override public void onRefreshAnimationEnd() {
         switch (refreshState) {
            case 1:
               refreshState = 0;
               pullRefreshLayout.enable();
               break;
         }
      }
   }

   private class PullRefreshCallback implements TopPullToRefreshLayout.PullRefreshListener {
      /**
       * Closes the current page's revealed row as a pull begins.
       */
      @Override public void onPull() {
         ((TopScreen) pagerAdapter.getItem(viewPager.getCurrentItem())).closeRevealedRow();
      }

      @Override public void onRelease() {
         // A pull is ignored while a menu refresh is running.
         if (refreshState != 0) {
            return;
         }

         refreshState = 2;
         // Resets the menu button before the pull layout shows its own loading state.
         menuView.finishRefresh();
         pullRefreshLayout.disable();
         pullRefreshLayout.showLoading();
         ((TopScreen) pagerAdapter.getItem(viewPager.getCurrentItem())).reload();
      }

      /**
       * Only a pull refresh (state 2) ends here. A menu refresh keeps its state.
       */
      @Override public void onComplete() {
         switch (refreshState) {
            case 2:
               refreshState = 0;
               pullRefreshLayout.enable();
               break;
         }
      }
   }

   /**
    * Refresh results from a tab that is not current are dropped, so a background page cannot end
    * the visible tab's refresh. Dates are stored for every tab.
    */
   public class FeedCallback implements TopScreen.TopScreenListener {

      private final int tabIndex;

      FeedCallback(int tabIndex) {this.tabIndex = tabIndex;}

      @Override public void showRefreshDate(String date) {
         presenter.setTabDate(tabIndex, date);
      }

      @Override public void onRefreshFailed() {
         if (tabIndex != viewPager.getCurrentItem()) {
            return;
         }

         presenter.finishRefreshWithError();
      }

      @Override public void onRefreshSucceeded() {
         if (tabIndex == viewPager.getCurrentItem()) {
            presenter.finishRefresh();
         }
      }
   }

   private class ClipButtonScrollCallbacks implements TopScrollCallbacks {

      private final int tabIndex;

      ClipButtonScrollCallbacks(int tabIndex) {
         this.tabIndex = tabIndex;
      }

      /**
       * All four clip callbacks share the same guards: act only while clipButtonEnabled is true,
       * never for tab 1, and only for the visible tab.
       */
      @Override public void onScrollDown() {
         if (!clipButtonEnabled) {
            return;
         }

         if (tabIndex == 1) {
            return;
         }

         if (tabIndex != viewPager.getCurrentItem()) {
            return;
         }

         // Example: on tab 2 with the button enabled, scrolling down hides the button, and
         // scrolling up or reaching the top shows it again.
         clipVisible = false;
         updateClipButton();
      }

      @Override public void onBottomReached() {
         if (!clipButtonEnabled) {
            return;
         }

         if (tabIndex == 1) {
            return;
         }

         if (tabIndex != viewPager.getCurrentItem()) {
            return;
         }

         clipVisible = false;
         updateClipButton();
      }

      @Override public void onScrollUp() {
         if (!clipButtonEnabled) {
            return;
         }

         if (tabIndex == 1) {
            return;
         }

         if (tabIndex != viewPager.getCurrentItem()) {
            return;
         }

         clipVisible = true;
         updateClipButton();
      }

      @Override public void onTopReached() {
         if (!clipButtonEnabled) {
            return;
         }

         if (tabIndex == 1) {
            return;
         }

         if (tabIndex != viewPager.getCurrentItem()) {
            return;
         }

         clipVisible = true;
         updateClipButton();
      }
   }


   private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
      @Override public void onPageSelected(int position) {
         // The full update runs on a real page change or after showGenres. Otherwise only the page
         // refresh and the health check repeat. A page change also abandons any running refresh.
         if (position != lastPageIndex || forceReload) {
            forceReload = false;

            updateRefreshDate();
            updateTabStates();
            updateIndicatorColor();
            updateClipButton();

            refreshState = 0;
            menuView.finishRefresh();
            pullRefreshLayout.hideAfterDelay();
            pullRefreshLayout.enable();
            lastPageIndex = position;
         }

         // Tutorial pages are not refreshed. Every other page's fragment is cast to TopScreen and
         // refreshed on each selection.
         if (!Objects.equals(pagerAdapter.getQuery(position).type, "tutorial")) {
            TopScreen screen = (TopScreen) pagerAdapter.getItem(position);
            screen.refresh();
         }

         // Runs on every selection, including the repeated ones from onResume and
         // selectCurrentPage.
         presenter.checkServerHealth();
      }
   }

   private class UpdateDialogListener implements AppUpdateDialogFragment.SkipCallback {
      @Override public void onSkip() {
         presenter.saveSkipVersion();
      }
   }

   private class TabSettingsClickListener implements View.OnClickListener {
      @Override public void onClick(View view) {
         presenter.onTabSettingsButtonClicked();
      }
   }

   private class ClipClickListener implements View.OnClickListener {
      @Override public void onClick(View v) {
         presenter.onClipFloatingButtonClick();
      }
   }

   // endregion

   private void onTutorialEnded() {
      // Pulling is re-enabled and the flag cleared before the presenter is told, so whatever the
      // presenter shows next runs in normal mode.
      topLayout.removeView(tutorialView);
      pullRefreshLayout.enable();
      tutorialShowing = false;
      presenter.onTutorialCompleted();
   }

   private void showTutorialTargets() {
      // The current page is the tutorial page here, and the cast relies on that.
      TutorialFragment screen =
            (TutorialFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
      tutorialView.setup(viewPager, screen.currentItem(), tabSettingsButton, clipButton);
   }

   private void updateRefreshDate() {
      int tabIndex = viewPager.getCurrentItem();

      // tabDates must have an entry at the current index. The date is formatted as yyyy/MM/dd
      // HH:mm, and a null result clears the text.
      String date = tabDates.get(tabIndex);
      date = DateUtil.formatDate(date, "yyyy/MM/dd HH:mm", DateUtil.defaultZone);
      if (date == null) {
         refreshDateText.setText("");
      } else {
         refreshDateText.setText(date);
      }
   }

   private void updateTabStates() {
      int tabIndex = viewPager.getCurrentItem();
      // Exactly the current tab's view is marked selected, and every other tab is marked
      // unselected.
      for (int i = 0; i < tabItems.size(); i++) {
         if (i == tabIndex) {
            tabItems.get(i).showSelected();
         } else {
            tabItems.get(i).showUnselected();
         }
      }
   }

   private void updateIndicatorColor() {
      int tabIndex = viewPager.getCurrentItem();
      Query query = pagerAdapter.getQuery(tabIndex);
      // The indicator line takes the same color that showGenres gave the current tab.
      int colorId = TopItemUtils.getColorRes(query);
      int color = ContextCompat.getColor(this, colorId);
      genreIndicatorLine.setBackgroundColor(color);
   }

   private void updateClipButton() {
      // Priority order: the tutorial always shows the button, the clip tab always hides it, then
      // clipButtonEnabled, then the last scroll direction.
      if (tutorialShowing) {
         clipButton.show();
         return;
      }

      final int current = viewPager.getCurrentItem();
      if (current == clipTabIndex) {
         clipButton.hide();
         return;
      }

      if (!clipButtonEnabled) {
         clipButton.hide();
         return;
      }

      if (clipVisible) {
         clipButton.show();
      } else {
         clipButton.hide();
      }
   }

   private void setupViews() {
      menuView.setListener(new MenuRefreshListener());

      // The refresh height is twice the header height. For example, a 56 px menu gives a header of
      // 56 and a refresh height of 112.
      int refreshHeight = getResources().getDimensionPixelSize(R.dimen.screen_top_menu_height);
      pullRefreshLayout.setListener(new PullRefreshCallback());
      pullRefreshLayout.setHeaderHeight(refreshHeight);
      pullRefreshLayout.setRefreshHeight(refreshHeight * 2);
      pullRefreshLayout.setScrollableView(this);
      pullRefreshLayout.setRefreshButtonView(findViewById(R.id.refresh_button));
      pullRefreshLayout.setStatusTextView(findViewById(R.id.pulltorefresh_status_text));

      viewPager.addOnPageChangeListener(new PageChangeListener());
      pagerAdapter = new TopPagerAdapter(this, getSupportFragmentManager());
      // Links tabLayout to viewPager, so the tabs follow whatever adapter showGenres sets later.
      tabLayout.setupWithViewPager(viewPager);
      tabSettingsButton.setOnClickListener(new TabSettingsClickListener());
      clipButton.setOnClickListener(new ClipClickListener());
      // Starts hidden because clipButtonEnabled is still false.
      updateClipButton();
   }
}
