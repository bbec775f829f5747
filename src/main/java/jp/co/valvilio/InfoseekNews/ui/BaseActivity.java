/*
 * Base activity that wraps its context with ViewPump, gets its navigator from the application's
 * injector in onCreate, and tracks the current action mode so onPause can finish it.
 */
package jp.co.valvilio.InfoseekNews.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.ActionMode;

import jp.co.valvilio.InfoseekNews.AndroidApplication;
import jp.co.valvilio.InfoseekNews.factory.ActivityInjector;
import jp.co.valvilio.InfoseekNews.ui.shared.Navigator;

abstract public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {

    protected Navigator navigator;
    /**
     * Set in onActionModeStarted and cleared in onActionModeFinished, so it is non-null only while
     * a mode is open.
     */
    private ActionMode mActionMode;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped before it is attached, so ViewPump can intercept view inflation
        // for this activity.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    protected ActivityInjector getAppComponent() {
        // Throws ClassCastException if the running application is not an AndroidApplication.
        return ((AndroidApplication) getApplication()).getAppComponent();
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        mActionMode = null;
        super.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        mActionMode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first, so navigator is already set for any code reached from
        // super.onCreate.
        getAppComponent().injectBaseActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // Close any open action mode before the activity is paused
        if (mActionMode != null) {
            mActionMode.finish();
        }
        super.onPause();
    }
}
