/*
 * Runs the main settings screen: click listeners open further settings screens or fixed web pages
 * through navigator, share a store link through MessageHelper, and store the floating clip button
 * switch in UserPreferences. A right swipe anywhere or the close button finishes the activity,
 * since every touch event passes through SwipeGestureListener before normal dispatch. Injection
 * must happen before onCreate reads preferences for the switch's starting state, and onResume logs
 * a screen view through the injected eventTracker.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_main;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.ui.BaseActivity;
import jp.co.valvilio.InfoseekNews.ui.shared.LineInstallDialogFragment;
import jp.co.valvilio.InfoseekNews.ui.shared.MessageHelper;
import jp.co.valvilio.InfoseekNews.ui.shared.SwipeGestureListener;

public class MainSettingsActivity extends BaseActivity {

    /**
     * Package-visible and filled by SettingsMainInjector; used only in onResume.
     */
    EventTracker eventTracker;

    /**
     * Read once in onCreate for the switch's starting state and written on each toggle.
     */
    UserPreferences preferences;

    /**
     * Created in onCreate and used only by the share buttons.
     */
    private MessageHelper shareHelper;
    /**
     * Receives every touch from dispatchTouchEvent; it is null until onCreate assigns it.
     */
    private SwipeGestureListener touchDispatcher;

    /**
     * Only a right swipe is handled, and it closes the screen just as the close button does.
     */
    private class TouchDismissListener implements SwipeGestureListener.SwipeListener {
        @Override
        public void onSwipeRight() {
            MainSettingsActivity.this.finish();
        }
    }

    private class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            MainSettingsActivity.this.finish();
        }
    }

    private class FloatingClipSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // This key and the default false read in onCreate must stay the same string, or the
            // switch will not show the stored value.
            preferences.putBoolean("top.show_floating_clip_button", isChecked);
        }
    }

    private class SettingsItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // One listener serves all ten setting rows, so it dispatches on the clicked view's id;
            // an id without a case does nothing.
            switch (view.getId()) {
                case R.id.settings_notificationssettings_button:
                    navigator.openNotificationsSettings(MainSettingsActivity.this);
                    break;
                case R.id.settings_tabssettings_button:
                    navigator.openTabsSettings(MainSettingsActivity.this);
                    break;
                case R.id.settings_faq_button:
                    navigator.openWebPage(MainSettingsActivity.this, "https://faq.portal.example/category/portal/search");
                    break;
                case R.id.settings_notice_button:
                    navigator.openWebPage(MainSettingsActivity.this, "https://blog.portal.example/notices/");
                    break;
                case R.id.settings_about_contract_button:
                    navigator.openWebPage(MainSettingsActivity.this,  "https://portal.example/top/legal.html");
                    break;
                case R.id.settings_about_company_button:
                    navigator.openWebPage(MainSettingsActivity.this, "https://company.example/about/overview.html");
                    break;
                case R.id.settings_about_privacy_button:
                    navigator.openWebPage(MainSettingsActivity.this, "https://privacy.company.example/app/");
                    break;
                case R.id.settings_about_inquiry_button:
                    navigator.openWebPage(MainSettingsActivity.this, "https://faq.portal.example/form/ask");
                    break;
                case R.id.settings_about_vendorcopyrights_button:
                    navigator.openVendorCopyrights(MainSettingsActivity.this);
                    break;
                case R.id.settings_otherapplications_button:
                    navigator.openWebPage(MainSettingsActivity.this, "https://www.company.example/sitemap/sp/app.html");
                    break;
            }
        }
    }

    private class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Each network has its own fallback: LINE falls back to an install prompt, Facebook to
            // a browser share, and Twitter to none.
            switch (view.getId()) {
                case R.id.settings_share_line_button:
                    try {
                        shareHelper.shareToLine("サンプルアプリ https://play.google.com/store/apps/details?id=com.example.reader");
                    } catch (Exception e) {
                        // Any exception from the LINE share lands here, not only one caused by a
                        // missing app.
                        showLineInstallDialog();
                    }
                    break;
                case R.id.settings_share_facebook_button:
                    try {
                        shareHelper.shareToFacebook("https://play.google.com/store/apps/details?id=com.example.reader");
                    } catch (Exception e) {
                        // Any failure of the app share retries the same link through the browser
                        // variant.
                        shareHelper.shareToFacebookInBrowser("https://play.google.com/store/apps/details?id=com.example.reader");
                    }
                    break;
                case R.id.settings_share_twitter_button:
                    // No try block here, so an exception from this share propagates out of the
                    // click handler.
                    shareHelper.shareToTwitter("サンプルアプリ https://play.google.com/store/apps/details?id=com.example.reader");
                    break;
            }
        }
    }

    private void showLineInstallDialog() {
        // The tag names the dialog fragment inside the fragment manager.
        LineInstallDialogFragment.newInstance().show(getSupportFragmentManager(),
                "line_application_installation_dialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so preferences is set before it is read below and
        // eventTracker is set before onResume.
        getAppComponent().injectMainSettings(this);

        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.screen_mainsettings_activity);
        shareHelper = new MessageHelper(this);

        touchDispatcher = new SwipeGestureListener(this, new MainSettingsActivity.TouchDismissListener());

        findViewById(R.id.menu_close_button).setOnClickListener(new MainSettingsActivity.CloseClickListener());

        SwitchCompat clipSwitch = (SwitchCompat) findViewById(R.id.settings_topclipfloatingbutton_switch);
        // The checked state is set before the listener is attached, so this initial load does not
        // write the preference back.
        clipSwitch.setChecked(preferences.getBoolean("top.show_floating_clip_button", false));
        clipSwitch.setOnCheckedChangeListener(new MainSettingsActivity.FloatingClipSwitchListener());

        // One shared instance is attached to all ten setting rows below.
        MainSettingsActivity.SettingsItemClickListener settingsClickListener = new MainSettingsActivity.SettingsItemClickListener();
        findViewById(R.id.settings_notificationssettings_button).setOnClickListener(settingsClickListener);
        findViewById(R.id.settings_tabssettings_button).setOnClickListener(settingsClickListener);
        findViewById(R.id.settings_faq_button).setOnClickListener(settingsClickListener);
        findViewById(R.id.settings_notice_button).setOnClickListener(settingsClickListener);
        findViewById(R.id.settings_about_contract_button).setOnClickListener(settingsClickListener);
        findViewById(R.id.settings_about_company_button).setOnClickListener(settingsClickListener);
        findViewById(R.id.settings_about_privacy_button).setOnClickListener(settingsClickListener);
        findViewById(R.id.settings_about_inquiry_button).setOnClickListener(settingsClickListener);
        findViewById(R.id.settings_about_vendorcopyrights_button).setOnClickListener(settingsClickListener);
        findViewById(R.id.settings_otherapplications_button).setOnClickListener(settingsClickListener);
        TextView versionView = findViewById(R.id.settings_about_applicationversion);
        // The version label is a fixed string in code rather than a value read from the installed
        // package.
        versionView.setText("2.3.3");
        MainSettingsActivity.ShareClickListener shareClickListener = new MainSettingsActivity.ShareClickListener();
        findViewById(R.id.settings_share_line_button).setOnClickListener(shareClickListener);
        findViewById(R.id.settings_share_facebook_button).setOnClickListener(shareClickListener);
        findViewById(R.id.settings_share_twitter_button).setOnClickListener(shareClickListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture listener sees each event first, and the event then always continues to
        // super.dispatchTouchEvent, so buttons still receive the touches a swipe is built from.
        touchDispatcher.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only the first, so one visit can log several
        // views.
        eventTracker.trackSettingsMainView();
    }
}
