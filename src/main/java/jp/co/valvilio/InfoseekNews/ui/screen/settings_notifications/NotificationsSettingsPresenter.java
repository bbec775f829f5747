/*
 * Applies the notifications settings screen's actions to stored preferences and topic
 * subscriptions, and pushes the stored values back to a View. Each toggle or time change writes a
 * key in UserPreferences and subscribes or unsubscribes the matching NewsTopicSubscriber topic;
 * loadSettings reads the same keys to fill the view. The keys are repeated as literal strings
 * across methods, so a key changed in one place must be changed in all of them.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_notifications;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.notification.NewsTopicSubscriber;
import jp.co.valvilio.InfoseekNews.availability.Availability;
import jp.co.valvilio.InfoseekNews.ui.ViewHolder;

/**
 * Handles logic of {@link NotificationsSettingsActivity}.
 */
public class NotificationsSettingsPresenter extends ViewHolder<NotificationsSettingsPresenter
        .View> {

    private final Availability availability;
    private final UserPreferences settingsStore;
    private final NewsTopicSubscriber notificationScheduler;
    private final EventTracker analyticsTracker;

    NotificationsSettingsPresenter(final Availability availability,
                                   final UserPreferences settingsStore,
                                   final NewsTopicSubscriber notificationScheduler,
                                   final EventTracker analyticsTracker) {
        this.availability = availability;
        this.settingsStore = settingsStore;
        this.notificationScheduler = notificationScheduler;
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Stores the master flag, then on enabling subscribes only the topics the user has kept on:
     * breaking news when its flag is true, and each time slot whose stored time is non-empty. For
     * example, breaking news off, a morning time set and empty noon and evening times subscribe
     * the morning topic alone. Disabling unsubscribes all four but leaves their individual
     * settings stored, so a later enable restores the same set.
     */
    void onAllNotificationsToggled(final boolean enabled) {
        settingsStore.putBoolean("notifications.all.enable",
                enabled);

        if (enabled) {
            final boolean breakingNewsEnabled = settingsStore.getBoolean(
                    "notifications.breaking_news.enable", false);
            if (breakingNewsEnabled) {
                notificationScheduler.subscribeBreakingNews();
            }

            final String morningTime = settingsStore.getString(
                    "notifications.morning_news.distribution_time", "");
            if (!morningTime.isEmpty()) {
                notificationScheduler.subscribeMorningNews();
            }

            final String noonTime = settingsStore.getString(
                    "notifications.noon_news.distribution_time", "");
            if (!noonTime.isEmpty()) {
                notificationScheduler.subscribeNoonNews();
            }

            final String eveningTime = settingsStore.getString(
                    "notifications.evening_news.distribution_time", "");
            if (!eveningTime.isEmpty()) {
                notificationScheduler.subscribeEveningNews();
            }
        } else {
            notificationScheduler.unsubscribeBreakingNews();
            notificationScheduler.unsubscribeMorningNews();
            notificationScheduler.unsubscribeNoonNews();
            notificationScheduler.unsubscribeEveningNews();
        }
    }

    /**
     * Subscribes or unsubscribes breaking news on its own flag alone; the master flag is not read
     * here.
     */
    void onBreakingNewsToggled(final boolean enabled) {
        settingsStore.putBoolean("notifications.breaking_news.enable", enabled);

        if (enabled) {
            notificationScheduler.subscribeBreakingNews();
        } else {
            notificationScheduler.unsubscribeBreakingNews();
        }
    }

    /**
     * view is inherited from ViewHolder; this and the other methods that call it throw
     * NullPointerException if it is null when they run.
     */
    void onPermissionWarningCancelled() {
        view.close();
    }

    /**
     * Drops the evening subscription, stores the new time, then subscribes again; unlike
     * onAllNotificationsToggled, the resubscribe happens even for an empty time and whatever the
     * master flag holds.
     */
    void onEveningTimeChanged(final String time) {
        notificationScheduler.unsubscribeEveningNews();
        settingsStore.putString("notifications.evening_news.distribution_time",
                time);
        notificationScheduler.subscribeEveningNews();
    }

    void onCloseClicked() {
        view.close();
    }

    /**
     * Same unsubscribe, store, resubscribe sequence as the evening handler, for the morning slot.
     */
    void onMorningTimeChanged(final String time) {
        notificationScheduler.unsubscribeMorningNews();
        settingsStore.putString("notifications.morning_news.distribution_time",
                time);
        notificationScheduler.subscribeMorningNews();
    }

    void onNoonTimeChanged(final String time) {
        notificationScheduler.unsubscribeNoonNews();
        settingsStore.putString("notifications.noon_news.distribution_time",
                time);
        notificationScheduler.subscribeNoonNews();
    }

    /**
     * Only stored; no subscription here depends on this flag.
     */
    void onLockScreenToggled(final boolean enabled) {
        settingsStore.putBoolean("notifications.show_lock_screens", enabled);
    }

    void onDismissRequested() {
        view.close();
    }

    /**
     * Absent keys fall back to false for switches and an empty string for times, the same defaults
     * onAllNotificationsToggled reads, so an untouched install shows every switch off and no
     * times.
     */
    public void loadSettings() {
        view.setAllNotificationsSwitch(settingsStore.getBoolean(
                "notifications.all.enable", false));
        view.setBreakingNewsSwitch(settingsStore.getBoolean(
                "notifications.breaking_news.enable", false));
        view.setMorningTime(settingsStore.getString(
                "notifications.morning_news.distribution_time", ""));
        view.setNoonTime(settingsStore.getString(
                "notifications.noon_news.distribution_time", ""));
        view.setEveningTime(settingsStore.getString(
                "notifications.evening_news.distribution_time", ""));
        view.setLockScreenSwitch(settingsStore.getBoolean(
                "notifications.show_lock_screens", false));
    }

    /**
     * The view event is always tracked. The warning appears only when areNotificationsEnabled() returns false.
     */
    public void checkNotificationPermission() {
        analyticsTracker.trackNotificationSettingsView();
        if (!availability.areNotificationsEnabled()) {
            view.showPermissionWarning();
        }
    }

    /**
     * Triggers view updates.
     */
    public interface View {

        void showPermissionWarning();

        void close();

        void setAllNotificationsSwitch(boolean enabled);

        void setBreakingNewsSwitch(boolean enabled);

        void setMorningTime(String time);

        void setNoonTime(String time);

        void setEveningTime(String time);

        void setLockScreenSwitch(boolean enabled);
    }

}
