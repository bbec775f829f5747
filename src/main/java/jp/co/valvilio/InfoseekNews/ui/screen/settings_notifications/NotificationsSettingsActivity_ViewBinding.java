/*
 * Binds the notifications settings activity's views and their click and check handlers from a root
 * view, and undoes it all in unbind. The constructor looks up each view by id, stores it in the
 * activity's field, and attaches a listener that forwards to the matching activity method. Views
 * that carry a listener are also kept here so unbind can detach them. unbind clears the activity's
 * fields, then removes every listener, and may run only once per binding.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_notifications;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.valvilio.InfoseekNews.R;

public class NotificationsSettingsActivity_ViewBinding implements Unbinder {
    private NotificationsSettingsActivity target;

    /**
     * References to each view given a listener, kept apart from the target's fields because the
     * menu close button has no target field and unbind still needs to reach it.
     */
    private View allNotificationsSwitchView;
    private View breakingNewsNotificationsSwitchView;
    private View morningNotificationsBlockView;
    private View noonNotificationsBlockView;
    private View eveningNotificationsBlockView;
    private View lockScreensDisplaySwitchView;
    private View menuCloseButtonView;

    public NotificationsSettingsActivity_ViewBinding(NotificationsSettingsActivity
                                                             target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the description string
        // names the field and method it was needed for and only serves that error message.
        view = Utils.findRequiredView(source, R.id.settings_alert_on_switch,
                "field 'allNotificationsSwitch' and method " +
                        "'onAllNotificationsSwitchCheckedChanged'");
        // castView checks that the found view is a SwitchCompat before assigning, so a layout with
        // another view type under this id fails here rather than later.
        target.allNotificationsSwitch = Utils.castView(view, R.id
                .settings_alert_on_switch, "field 'allNotificationsSwitch'", SwitchCompat.class);
        // The check listener below fires on every change of checked state, including changes made
        // in code, so setting this switch programmatically also calls
        // onAllNotificationsSwitchCheckedChanged.
        allNotificationsSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The anonymous listeners capture the constructor's target parameter, not
                // this.target, so clearing this.target in unbind does not cut them loose; only
                // removing the listener does.
                target.onAllNotificationsSwitchCheckedChanged(isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.background_news_alert_switch,
                "field 'breakingNewsNotificationsSwitch' and method " +
                        "'onBreakingNewsNotificationsSwitchCheckedChanged'");
        target.breakingNewsNotificationsSwitch = Utils.castView(view,
                R.id.background_news_alert_switch,
                "field 'breakingNewsNotificationsSwitch'",
                SwitchCompat.class);
        breakingNewsNotificationsSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onBreakingNewsNotificationsSwitchCheckedChanged(isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_morningalert,
                "field 'morningNotificationsBlock' and method " +
                        "'onMorningNotificationsBlockClick'");
        target.morningNotificationsBlock = view;
        morningNotificationsBlockView = view;
        // DebouncingOnClickListener drops extra clicks that arrive before its posted re-enable
        // runs, so a burst of taps within one frame reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMorningNotificationsBlockClick();
            }
        });
        // The name and time labels are looked up and type-checked in one step and get no listener,
        // so they are not kept in this class.
        target.morningNotificationsName = Utils.findRequiredViewAsType(source, R.id
                .settings_morningalert_name, "field " +
                "'morningNotificationsName'", TextView.class);
        target.morningNotificationsDistributionTime = Utils.findRequiredViewAsType(source,
                R.id.settings_morningalert_time, "field " +
                        "'morningNotificationsDistributionTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.settings_noon_alert,
                "field 'noonNotificationsBlock' and method 'onNoonNotificationsBlockClick'");
        target.noonNotificationsBlock = view;
        noonNotificationsBlockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNoonNotificationsBlockClick();
            }
        });
        target.noonNotificationsName = Utils.findRequiredViewAsType(source, R.id.settings_noon_alert_name,
                "field 'noonNotificationsName'", TextView.class);
        target.noonNotificationsDistributionTime = Utils.findRequiredViewAsType(source,
                R.id.settings_noon_alert_time, "field " +
                        "'noonNotificationsDistributionTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.settings_eveningalert,
                "field 'eveningNotificationsBlock' and method " +
                        "'onEveningNotificationsBlockClick'");
        target.eveningNotificationsBlock = view;
        eveningNotificationsBlockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onEveningNotificationsBlockClick();
            }
        });
        target.eveningNotificationsName = Utils.findRequiredViewAsType(source, R.id
                .settings_eveningalert_name, "field " +
                "'eveningNotificationsName'", TextView.class);
        target.eveningNotificationsDistributionTime = Utils.findRequiredViewAsType(source,
                R.id.settings_eveningalert_time, "field " +
                        "'eveningNotificationsDistributionTime'", TextView.class);
        // The heading and the divider further down are bound only as fields; nothing here attaches
        // a handler to them.
        target.notificationDisplaySettingsHeading = Utils.findRequiredViewAsType(source,
                R.id.settings_notificationdisplaysettings, "field " +
                        "'notificationDisplaySettingsHeading'", TextView.class);
        view = Utils.findRequiredView(source, R.id.settings_lockscreen_switch,
                "field 'notificationLockScreensDisplaySwitch' and method " +
                        "'onDailyNewsLockScreenDisplaySwitchCheckedChanged'");
        target.notificationLockScreensDisplaySwitch = Utils.castView(view,
                R.id.settings_lockscreen_switch, "field " +
                        "'notificationLockScreensDisplaySwitch'",
                SwitchCompat.class);
        lockScreensDisplaySwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onDailyNewsLockScreenDisplaySwitchCheckedChanged
                        (isChecked);
            }
        });
        target.notificationDisplaySettingsDivider = Utils.findRequiredView(source,
                R.id.settings_notificationdisplaysettings_devider, "field " +
                        "'notificationDisplaySettingsDivider'");
        // The close button is required in the layout but has no target field, so the description
        // names only the method.
        view = Utils.findRequiredView(source, R.id.menu_close_button, "method" +
                " 'onMenuCloseButtonClick'");
        menuCloseButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMenuCloseButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local and then nulling the field first makes a second unbind call
        // fail with IllegalStateException instead of touching the views again.
        NotificationsSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the target's fields lets the activity drop its view references; activity code
        // that reads these fields after unbind sees null.
        target.allNotificationsSwitch = null;
        target.breakingNewsNotificationsSwitch = null;
        target.morningNotificationsBlock = null;
        target.morningNotificationsName = null;
        target.morningNotificationsDistributionTime = null;
        target.noonNotificationsBlock = null;
        target.noonNotificationsName = null;
        target.noonNotificationsDistributionTime = null;
        target.eveningNotificationsBlock = null;
        target.eveningNotificationsName = null;
        target.eveningNotificationsDistributionTime = null;
        target.notificationDisplaySettingsHeading = null;
        target.notificationLockScreensDisplaySwitch = null;
        target.notificationDisplaySettingsDivider = null;

        ((CompoundButton) allNotificationsSwitchView).setOnCheckedChangeListener(null);
        // Each listener is removed before its view reference is dropped, because the listener
        // captured the activity and would otherwise keep sending events to it after unbind.
        allNotificationsSwitchView = null;
        ((CompoundButton) breakingNewsNotificationsSwitchView).setOnCheckedChangeListener(null);
        breakingNewsNotificationsSwitchView = null;
        morningNotificationsBlockView.setOnClickListener(null);
        morningNotificationsBlockView = null;
        noonNotificationsBlockView.setOnClickListener(null);
        noonNotificationsBlockView = null;
        eveningNotificationsBlockView.setOnClickListener(null);
        eveningNotificationsBlockView = null;
        ((CompoundButton) lockScreensDisplaySwitchView).setOnCheckedChangeListener(null);
        lockScreensDisplaySwitchView = null;
        // The close button has no target field, so this stored reference is the only way to detach
        // its listener.
        menuCloseButtonView.setOnClickListener(null);
        menuCloseButtonView = null;
    }
}
