/*
 * Turns Android activity lifecycle events into two SessionListener signals: a one-time signal on
 * the first activity creation, and a session-start signal each time the number of started
 * activities rises from zero.
 */
package jp.co.valvilio.InfoseekNews;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

abstract class ActivityLifecycleCallbacksBase implements Application.ActivityLifecycleCallbacks {
    private final SessionListener sessionListener;

    private boolean activityCreated = false;
    /**
     * Counts started activities that have not yet stopped. Only onActivityStarted and
     * onActivityStopped change it.
     */
    private int startedActivityCount = 0;

    ActivityLifecycleCallbacksBase(SessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // onFirstActivityCreated is sent once per instance, on the first activity creation, and never
        // again.
        if (!activityCreated) {
            activityCreated = true;
            sessionListener.onFirstActivityCreated();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Android starts the next activity before stopping the current one. Moving from A to B
        // takes the count 1 → 2 → 1, so no new session is signalled. Going to the background drops
        // it to 0, so returning fires onSessionStart again.
        if (startedActivityCount == 0) {
            sessionListener.onSessionStart();
        }
        startedActivityCount += 1;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount -= 1;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
