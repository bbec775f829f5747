/*
 * Drives the top screen through the TopView callbacks. onStart sets the clip button state and then
 * either shows the tutorial or loads tabs through TabListLoader, which answers on onSuccess or
 * onError; HealthChecker answers on onResult. tabsLoaded, tabsLoading and the stored
 * settings.tab.changed flag decide when tabs are fetched again. onResume re-runs the app update
 * check, and onPause and onDestroy both dispose the loader and the checker.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.config.LatestAppVersion;
import jp.co.valvilio.InfoseekNews.config.RemoteConfigSource;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.domain.healthcheck.HealthChecker;
import jp.co.valvilio.InfoseekNews.domain.tab.TabListLoader;
import jp.co.valvilio.InfoseekNews.entity.Query;
import jp.co.valvilio.InfoseekNews.ui.ViewHolder;

public class TopPresenter extends ViewHolder<TopPresenter.TopView> implements HealthChecker.HealthCheckCallback,
    TabListLoader.TabListCallback {

    @Override
    public void onResult(boolean required) {
        // A true result opens the maintenance screen and closes this one.
        if (required) {
            view.openMaintenance();
            view.close();
        }
    }

    @Override
    public void onError() {
        // Only the loading flag is cleared and tabsLoaded keeps its value, so a failed first load
        // is retried on the next onStart.
        tabsLoading = false;
    }

    /**
     * interface to notify events to the view.
     */
    public interface TopView {
        void disableClipButton();
        void enableClipButton();

        void finishRefreshWithError();
        void finishRefresh();

        void showGenres(List<Query> queries);

        Query currentGenre();

        void markGenrePending();

        void showTutorial();
        void showUpdateDialog(boolean skipOption);

        void scrollToClip();
        void showDates(List<String> dates);

        void openTabSettings();
        void openMaintenance();
        void openSettings();
        void openDiscoveryPage();

        void close();
    }

    private final EventTracker      eventTracker;

    private final HealthChecker     healthChecker;
    private final TabListLoader     tabListLoader;
    private RemoteConfigSource remoteConfigSource;
    private final ConfigStore configStore;
    private final UserPreferences userPreferences;
    /**
     * Holds one entry per loaded tab, filled with nulls in onSuccess, and stays null until the
     * first successful load.
     */
    private       List<String>      tabDates;
    private       boolean           tabsLoaded      = false;
    private       boolean           tabsLoading     = false;
    /**
     * While this is set, each onResume asks the view to mark the genre as pending.
     */
    private       boolean           genreRequested;

    TopPresenter(EventTracker eventTracker, ConfigStore configStore,
                 UserPreferences userPreferences,
                 RemoteConfigSource remoteConfigSource,
                 HealthChecker healthChecker, TabListLoader tabListLoader) {
        this.eventTracker = eventTracker;
        this.configStore = configStore;
        this.userPreferences = userPreferences;
        this.remoteConfigSource = remoteConfigSource;
        this.healthChecker = healthChecker;
        this.tabListLoader = tabListLoader;
    }

    /**
     * check for the most recent app release. show dialog if necessary.
     */
    private void checkAppUpdate() {
        // The running app's version is fixed here and compared with the latest version from remote
        // config, first by major and then by minor number.
        LatestAppVersion appVersion = new LatestAppVersion("2.3.3");
        LatestAppVersion latestVersion = remoteConfigSource.getLatestAppVersion();


        // Example: an app at 4.1 against a latest of 5.0 shows the dialog without a skip option,
        // and against 4.3 shows it with one; against 3.9 or 4.0 nothing is shown.
        if (appVersion.major > latestVersion.major) {
            // the app version is above the one in the store
        } else if (appVersion.major < latestVersion.major) {
            // newer major version: no skip option
            view.showUpdateDialog(false);
        } else if (appVersion.minor < latestVersion.minor) {
            // newer minor version: may be skipped
            LatestAppVersion skipVersion = new LatestAppVersion(userPreferences.getString(
                "application_update_notification.skip_version", ""));

            // A minor update is shown unless the user already skipped this exact major.minor, as
            // stored by saveSkipVersion; a newer latest version brings the dialog back.
            if (latestVersion.major != skipVersion.major || latestVersion.minor != skipVersion.minor) {
                view.showUpdateDialog(true);
            }
        }
    }

    private void requestTabs() {
        // Set before the call, so the flag is true while the loader runs and onSuccess or onError
        // can clear it even if they are called back at once.
        tabsLoading = true;
        tabListLoader.loadTabs(this);
    }

    boolean isTabsLoading() {
        return tabsLoading;
    }

    void saveSkipVersion() {
        // Stores the current latest version under the key that checkAppUpdate reads, which hides
        // the skippable dialog until the latest version changes.
        LatestAppVersion latestVersion = remoteConfigSource.getLatestAppVersion();

        userPreferences.putString(
            "application_update_notification.skip_version",
                latestVersion.toVersionString()
        );
    }

    void finishRefreshWithError() {
        view.finishRefreshWithError();
    }

    void finishRefresh() {
        view.finishRefresh();
    }

    void onSettingsOpened() {
        view.openSettings();
    }

    void onClipFloatingButtonClick() {
        eventTracker.trackClipTabFloatingButtonClick(view.currentGenre());
        view.scrollToClip();
    }

    void onDiscoveryClicked() {
        view.openDiscoveryPage();
    }

    void setTabDate(int position, String date) {
        // Requires onSuccess to have built tabDates, and position must be below its size.
        tabDates.set(position, date);
        view.showDates(tabDates);
    }

    void checkServerHealth() {
        healthChecker.checkHealth(10, this);
    }

    void onTabSettingsButtonClicked() {
        eventTracker.trackTabSettingsButtonClick(view.currentGenre());
        view.openTabSettings();
    }

    void onTutorialCompleted() {
        // onStart skipped the tab request while the tutorial was pending, so the tabs are
        // requested here.
        configStore.putBoolean("tutorial.completed", true);
        requestTabs();
    }

    @Override
    public void onSuccess(List<Query> queries) {
        // Clearing the flag stops onStart from reloading the tabs until the flag is set again.
        configStore.putBoolean("settings.tab.changed", false);

        tabDates = new ArrayList<>();

        for (int i = 0; i < queries.size(); ++i) {
            tabDates.add(null);
        }

        view.showGenres(queries);
        view.showDates(tabDates);

        tabsLoaded  = true;
        tabsLoading = false;
    }

    public void onResume() {
        if (genreRequested) {
            view.markGenrePending();
        }

        // Runs on every resume, so the dialog can reappear each time the screen comes back.
        checkAppUpdate();
    }

    public void onPause() {
        healthChecker.dispose();
        tabListLoader.dispose();
    }

    public void onDestroy() {
        healthChecker.dispose();
        tabListLoader.dispose();
    }

    public void onStart() {
        // The clip button stays off unless the preference is set.
        if (userPreferences.getBoolean("top.show_floating_clip_button", false)) {
            view.enableClipButton();
        } else {
            view.disableClipButton();
        }

        // A missing tutorial.completed entry counts as completed, so only an explicit false shows
        // the tutorial.
        if (!configStore.getBoolean("tutorial.completed", true)) {
            view.showTutorial();
        } else if (!tabsLoaded
            || configStore.getBoolean("settings.tab.changed", false)) {
            requestTabs();
        }
    }

    void setGenreRequested(boolean requested) {
        genreRequested = requested;
    }
}
