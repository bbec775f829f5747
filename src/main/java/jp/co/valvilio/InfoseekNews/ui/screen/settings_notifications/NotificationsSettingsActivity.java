/*
 * Shows the notification settings: a master switch, a breaking news switch, three time slots each
 * chosen from a fixed list, and a lock screen switch. User changes go straight to
 * NotificationsSettingsPresenter, and the presenter drives the screen back through the View
 * methods such as setMorningTime and close. The master switch also enables or disables the other
 * notification controls. onCreate must inject, bind views and attach the presenter before
 * loadSettings, and each onResume asks the presenter to check notification permission.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_notifications;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import java.util.Arrays;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.ui.BaseActivity;
import jp.co.valvilio.InfoseekNews.ui.shared.SwipeGestureListener;

/**
 * Notification settings screen. The presenter loads the stored values and pushes them in through
 * the View setters.
 */
public class NotificationsSettingsActivity extends BaseActivity implements NotificationsSettingsPresenter.View {

    /**
     * Values and labels for each slot are parallel arrays of eight entries, so one index picks
     * both; a new time needs an entry in both arrays at the same position.
     */
    private static final CharSequence[] morningTimeValues = new CharSequence[]{
        "",
        "08:00", "08:30", "09:00", "09:30", "10:00", "10:30", "11:00"};
    private static final CharSequence[] morningTimeLabels = new CharSequence[]{
        "オフ",
        "8:00", "8:30", "9:00", "9:30", "10:00", "10:30", "11:00"};

    private static final CharSequence[] noonTimeValues = new CharSequence[]{
        "",
        "12:00", "12:30", "13:00", "13:30", "14:00", "14:30", "15:00"};
    private static final CharSequence[] noonTimeLabels = new CharSequence[]{
        "オフ",
        "12:00", "12:30", "13:00", "13:30", "14:00", "14:30", "15:00"};

    private static final CharSequence[] eveningTimeValues = new CharSequence[]{
        "",
        "16:00", "16:30", "17:00", "17:30", "18:00", "18:30", "19:00"};

    private static final CharSequence[] eveningTimeLabels = new CharSequence[]{
        "オフ",
        "16:00", "16:30", "17:00", "17:30", "18:00", "18:30", "19:00"};

    /**
     * Must be set before onCreate calls setView; the injection at the top of onCreate does
     * that.
     */
    NotificationsSettingsPresenter presenter;

    /**
     * Assigned by ButterKnife.bind in onCreate and null before that, as are the other bound views
     * below.
     */
    @BindView(R.id.settings_alert_on_switch) SwitchCompat allNotificationsSwitch;
    @BindView(R.id.background_news_alert_switch) SwitchCompat breakingNewsNotificationsSwitch;
    @BindView(R.id.settings_morningalert) View morningNotificationsBlock;
    @BindView(R.id.settings_morningalert_name) TextView morningNotificationsName;
    @BindView(R.id.settings_morningalert_time) TextView morningNotificationsDistributionTime;
    @BindView(R.id.settings_noon_alert) View noonNotificationsBlock;
    @BindView(R.id.settings_noon_alert_name) TextView noonNotificationsName;
    @BindView(R.id.settings_noon_alert_time) TextView noonNotificationsDistributionTime;
    @BindView(R.id.settings_eveningalert) View eveningNotificationsBlock;
    @BindView(R.id.settings_eveningalert_name) TextView eveningNotificationsName;
    @BindView(R.id.settings_eveningalert_time) TextView eveningNotificationsDistributionTime;
    @BindView(R.id.settings_lockscreen_switch) SwitchCompat notificationLockScreensDisplaySwitch;
    // can be gone on api 29+
    @BindView(R.id.settings_notificationdisplaysettings) TextView notificationDisplaySettingsHeading;
    @BindView(R.id.settings_notificationdisplaysettings_devider) View notificationDisplaySettingsDivider;

    /**
     * Created in onCreate; every touch passes through it before normal dispatch.
     */
    private SwipeGestureListener swipeGestureListener;
    /**
     * which is the chosen dialog row and indexes both arrays. For example, 3 shows "9:00" and sends
     * "09:00".
     */
    private void onMorningTimeSelected(DialogInterface dialog, int which) {
        morningNotificationsDistributionTime.setText(morningTimeLabels[which]);
        presenter.onMorningTimeChanged(morningTimeValues[which].toString());

        // Dismissed on the first pick, since a single-choice dialog otherwise stays open after a
        // selection.
        dialog.dismiss();
    }

    /**
     * Works like the morning handler on the noon arrays; e.g. which 2 shows and sends "12:30".
     */
    private void onNoonTimeSelected(DialogInterface dialog, int which) {
        noonNotificationsDistributionTime.setText(noonTimeLabels[which]);
        presenter.onNoonTimeChanged(noonTimeValues[which].toString());

        dialog.dismiss();
    }

    /**
     * Works like the morning handler on the evening arrays; e.g. which 7 shows and sends "19:00".
     */
    private void onEveningTimeSelected(DialogInterface dialog, int which) {
        eveningNotificationsDistributionTime.setText(eveningTimeLabels[which]);
        presenter.onEveningTimeChanged(eveningTimeValues[which].toString());

        dialog.dismiss();
    }

    private void onPermissionWarningCancelled() {
        presenter.onPermissionWarningCancelled();
    }

    private void onDismissRequested() {
        presenter.onDismissRequested();
    }

    /**
     * The master switch is left out, so it stays usable while every control listed here is
     * disabled.
     */
    private void setNotificationControlsEnabled(boolean enabled) {
        breakingNewsNotificationsSwitch.setEnabled(enabled);
        morningNotificationsBlock.setEnabled(enabled);
        morningNotificationsName.setEnabled(enabled);
        morningNotificationsDistributionTime.setEnabled(enabled);
        noonNotificationsBlock.setEnabled(enabled);
        noonNotificationsName.setEnabled(enabled);
        noonNotificationsDistributionTime.setEnabled(enabled);
        eveningNotificationsBlock.setEnabled(enabled);
        eveningNotificationsName.setEnabled(enabled);
        eveningNotificationsDistributionTime.setEnabled(enabled);
        notificationLockScreensDisplaySwitch.setEnabled(enabled);
    }

    @OnClick(R.id.menu_close_button)
    void onMenuCloseButtonClick() {
        presenter.onCloseClicked();
    }

    @OnClick(R.id.settings_morningalert)
    void onMorningNotificationsBlockClick() {
        // The current slot is found by matching the shown label; indexOf gives -1 for unmatched
        // text, which Math.max turns into 0, preselecting the first entry.
        int checked = Math.max(
            Arrays.asList(morningTimeLabels).indexOf(morningNotificationsDistributionTime.getText()), 0);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(morningNotificationsName.getText());
        alert.setSingleChoiceItems(morningTimeLabels, checked, this::onMorningTimeSelected);
        // A null listener on Cancel only dismisses, leaving the shown time and the presenter
        // unchanged.
        alert.setNegativeButton("Cancel", null);
        alert.show();
    }

    @OnClick(R.id.settings_noon_alert)
    void onNoonNotificationsBlockClick() {
        int checked = Math.max(
            Arrays.asList(noonTimeLabels).indexOf(noonNotificationsDistributionTime.getText()), 0);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(noonNotificationsName.getText());
        alert.setSingleChoiceItems(noonTimeLabels, checked, this::onNoonTimeSelected);
        alert.setNegativeButton("Cancel", null);
        alert.show();
    }

    @OnClick(R.id.settings_eveningalert)
    void onEveningNotificationsBlockClick() {
        int checked = Math.max(
            Arrays.asList(eveningTimeLabels).indexOf(eveningNotificationsDistributionTime.getText()), 0);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(eveningNotificationsName.getText());
        alert.setSingleChoiceItems(eveningTimeLabels, checked, this::onEveningTimeSelected);
        alert.setNegativeButton("Cancel", null);
        alert.show();
    }

    @OnCheckedChanged(R.id.settings_alert_on_switch)
    void onAllNotificationsSwitchCheckedChanged(boolean checked) {
        // This handler also fires when setAllNotificationsSwitch changes the checked state, so the
        // presenter is told of values it pushed itself.
        setNotificationControlsEnabled(checked);
        presenter.onAllNotificationsToggled(checked);
    }

    @OnCheckedChanged(R.id.background_news_alert_switch)
    void onBreakingNewsNotificationsSwitchCheckedChanged(boolean checked) {
        // Also fires when setBreakingNewsSwitch changes the checked state.
        presenter.onBreakingNewsToggled(checked);
    }

    @OnCheckedChanged(R.id.settings_lockscreen_switch)
    void onDailyNewsLockScreenDisplaySwitchCheckedChanged(boolean checked) {
        // Also fires when setLockScreenSwitch changes the checked state, even while the switch is
        // hidden.
        presenter.onLockScreenToggled(checked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getAppComponent().injectNotificationsSettings(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_notificationssettings_activity);
        // Binds the annotated fields and click and checked-change handlers; it must follow
        // setContentView so the ids exist in the view tree.
        ButterKnife.bind(this);

        // hide lock screen setting on Android 10+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only the views are hidden; setLockScreenSwitch and setNotificationControlsEnabled
            // still change this switch's state.
            notificationDisplaySettingsHeading.setVisibility(View.GONE);
            notificationLockScreensDisplaySwitch.setVisibility(View.GONE);
            notificationDisplaySettingsDivider.setVisibility(View.GONE);
        }

        // A right swipe goes to the presenter rather than calling finish, so the presenter decides
        // whether to call close.
        swipeGestureListener = new SwipeGestureListener(this, this::onDismissRequested);

        // setView must come before loadSettings, because loading pushes the stored values back
        // through the View setters.
        presenter.setView(this);
        presenter.loadSettings();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        swipeGestureListener.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume, so the check repeats whenever the screen returns to the foreground.
        presenter.checkNotificationPermission();
    }

    @Override
    public void showPermissionWarning() {
        NotificationsOffDialogFragment dialog = NotificationsOffDialogFragment.newInstance();
        // Cancelling the dialog is reported to the presenter through onPermissionWarningCancelled.
        dialog.setCancelListener(this::onPermissionWarningCancelled);
        dialog.show(getSupportFragmentManager(), "device_notifications_disabled_notice_dialog");
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setAllNotificationsSwitch(boolean enabled) {
        allNotificationsSwitch.setChecked(enabled);
        // Also done in the checked-change handler, but repeated here because setChecked with an
        // unchanged state fires no change event and would leave the controls' enabled state
        // untouched.
        setNotificationControlsEnabled(enabled);
    }

    @Override
    public void setBreakingNewsSwitch(boolean enabled) {
        breakingNewsNotificationsSwitch.setChecked(enabled);
    }

    @Override
    public void setMorningTime(String time) {
        // An unknown or null time gives index -1, which Math.max turns into 0 and the first label;
        // e.g. "09:30" finds index 4 and shows "9:30".
        int checked = Math.max(Arrays.asList(morningTimeValues).indexOf(time), 0);
        morningNotificationsDistributionTime.setText(morningTimeLabels[checked]);
    }

    @Override
    public void setNoonTime(String time) {
        // Same lookup on the noon arrays; e.g. "13:00" finds index 3 and shows "13:00".
        int checked = Math.max(Arrays.asList(noonTimeValues).indexOf(time), 0);
        noonNotificationsDistributionTime.setText(noonTimeLabels[checked]);
    }

    @Override
    public void setEveningTime(String time) {
        // Same lookup on the evening arrays; a time from another slot, such as "09:00", is not
        // found and shows the first label.
        int checked = Math.max(Arrays.asList(eveningTimeValues).indexOf(time), 0);
        eveningNotificationsDistributionTime.setText(eveningTimeLabels[checked]);
    }

    @Override
    public void setLockScreenSwitch(boolean enabled) {
        // The state is set even when the switch is hidden on Android 10 and later.
        notificationLockScreensDisplaySwitch.setChecked(enabled);
    }
}
