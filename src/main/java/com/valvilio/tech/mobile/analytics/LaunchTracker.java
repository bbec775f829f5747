/*
 * Keeps per-install launch history in SharedPreferences and turns Activity lifecycle callbacks
 * into launch, install, update, visit and session events. The constructor reads the stored
 * history, works out whether this is a first launch or a version change, and writes the updated
 * history back. The LaunchInfo it keeps describes the state before this launch. Once
 * registerCallbacks is called, ActivityTracker counts starts and stops to detect foreground entry
 * and exit. It also tracks the current activity in LaunchInfo and clears the session when every
 * created activity is destroyed.
 */
package com.valvilio.tech.mobile.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Date;

final class LaunchTracker {
    private final Logger logger = new Logger();
    private final ActivityTracker lifecycleCallbacks = new ActivityTracker();
    private final LaunchInfo launchInfo;
    private final String launchIntent;
    private boolean firstLaunch;
    private boolean launchRecorded;
    private boolean updated;
    private boolean visitTracking = true;

    LaunchTracker(Context context) {
        SharedPreferences sharedPreferences = context.
                getSharedPreferences("com.valvilio.esd.sdk.analytics.launchInformation", Context.MODE_PRIVATE);
        Date now = new Date();
        String versionName = loadVersionName(context);
        this.launchIntent = resolveLaunchIntent(context);
        // Passing the same now object as the default lets the firstLaunch test below recognise a
        // missing key.
        Date initialLaunchDate = readDate(sharedPreferences, "initialLaunchDate", now);
        Date lastUpdateDate = readDate(sharedPreferences, "lastUpdateDate", now);
        Date lastLaunchDate = readDate(sharedPreferences, "lastLaunchDate", now);
        int lastVersionLaunches = sharedPreferences.getInt("lastVersionLaunches", 0);
        // On the very first run no version is stored yet, so the current one is recorded, and
        // updated stays false.
        String lastVersion = sharedPreferences.getString("lastVersion", null);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        if (lastVersion == null) {
            editor.putString("lastVersion", versionName);
            lastVersion = versionName;
        }
        // Built from the values read before this launch's writes. For example, on the third launch
        // of a version the stored count is 2, so launchCount is 2 while 3 is written back.
        launchInfo = new LaunchInfo(lastVersion, lastVersionLaunches, initialLaunchDate, lastLaunchDate, lastUpdateDate);
        // True when initialLaunchDate was absent, because readDate then returned now itself.
        firstLaunch = initialLaunchDate.equals(now);
        if (firstLaunch) {
            editor.putLong("initialLaunchDate", now.getTime());
        }
        // Example: with "1.0" stored and "1.1" installed, the launch counter restarts at 1 and
        // lastUpdateDate becomes now.
        updated = lastVersion != null && !lastVersion.equals(versionName);
        if (updated) {
            editor.putString("lastVersion", versionName).putLong("lastUpdateDate", now.getTime()).
                    putInt("lastVersionLaunches", 1);
        } else {
            editor.putInt("lastVersionLaunches", lastVersionLaunches + 1);
        }
        editor.putLong("lastLaunchDate", now.getTime());
        // apply queues the write in the background, so the values above are not yet on disk when
        // the constructor returns.
        editor.apply();
        // Removes this instance's callbacks. Events only start after registerCallbacks adds them.
        unregisterCallbacks(context);
    }

    /**
     * Attempts to resolve the launch intent, which is the Activity that has `android.intent.action.MAIN` defined in the
     * package manifest.
     */
    private String resolveLaunchIntent(Context context) {
        String packageName = context.getPackageName();
        if (packageName != null) {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntentForPackage != null) {
                return AnalyticsUtils.getComponentClassName(launchIntentForPackage);
            }
        }
        // An empty string when the package name is null or the package declares no launchable
        // activity.
        return "";
    }

    private String loadVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logger.warn(e, "Failed to load current app version");
            return null;
        }
    }

    private Date readDate(SharedPreferences sharedPreferences, String key,
                          Date defaultValue) {
        // -1 marks a missing key, so a stored value of -1 also reads as missing.
        long milliseconds = sharedPreferences.getLong(key, -1L);
        if (milliseconds == -1L) {
            return defaultValue;
        }
        return new Date(milliseconds);
    }

    public void setVisitTracking(boolean visitTracking) {
        this.visitTracking = visitTracking;
    }

    String getLaunchIntent() {
        return launchIntent;
    }

    void registerCallbacks(Context context) {
        ((Application) context.getApplicationContext()).
                registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void unregisterCallbacks(Context context) {
        ((Application) context.getApplicationContext()).
                unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    LaunchInfo getLaunchInfo() {
        return launchInfo;
    }

    /**
     * The counters are cumulative for the life of this tracker, and their differences show how
     * many activities are live.
     */
    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        private int startedCount;
        private int stoppedCount;
        private int createdCount;
        private int destroyedCount;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            createdCount += 1;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount += 1;
            launchInfo.setActivity(activity);
            // launchRecorded is false at startup and again after every started activity has
            // stopped. Each return to the foreground therefore sends _rem_launch again, while
            // install and update events go out at most once because their flags are cleared.
            if (!launchRecorded) {
                if (firstLaunch) {
                    new AnalyticsEvent("_rem_init_launch", null).send();
                    new AnalyticsEvent("_rem_install", null).send();
                    firstLaunch = false;
                }
                if (updated) {
                    new AnalyticsEvent("_rem_update", null).send();
                    new AnalyticsEvent("_rem_install", null).send();
                    updated = false;
                }
                new AnalyticsEvent("_rem_launch", null).send();
                launchRecorded = true;
            }
            // Sent on every activity start while visit tracking is on, independent of the launch
            // check.
            if (visitTracking) {
                new AnalyticsEvent("_rem_visit", null).send();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            launchInfo.setActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            stoppedCount += 1;
            // Example: after two starts and one stop, 2 > 1 keeps the launch recorded. The second
            // stop gives 2 > 2, which is false, so the session ends.
            launchRecorded = startedCount > stoppedCount;
            if (!launchRecorded) {
                new AnalyticsEvent("_rem_end_session", null).send();
                AnalyticsTracker.getInstance().endSession();
            }
            // Cleared only if the stopping activity is still the recorded one. When A hands over
            // to B, B is started and resumed before A stops, so B stays recorded.
            if (launchInfo.resumedActivity == activity) {
                launchInfo.setActivity(null);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            destroyedCount += 1;
            // Once every created activity is destroyed, the session is cleared and this tracker
            // stops listening.
            if (createdCount <= destroyedCount) {
                AnalyticsTracker.getInstance().clearSession();
                unregisterCallbacks(activity);
            }
        }
    }

    /**
     * Snapshot of the stored launch history as it was before this launch, plus the activity
     * currently in front, or null.
     */
    static class LaunchInfo {
        final int launchCount;
        final Date initialLaunchDate;
        final Date lastLaunchDate;
        final Date lastUpdateDate;
        final String version;
        private Activity resumedActivity;

        Activity getActivity() {
            return resumedActivity;
        }

        private void setActivity(Activity activity) {
            resumedActivity = activity;
        }

        LaunchInfo(String version, int launchCount, Date initialLaunchDate,
                   Date lastLaunchDate, Date lastUpdateDate) {
            this.version = version;
            this.launchCount = launchCount;
            this.initialLaunchDate = initialLaunchDate;
            this.lastLaunchDate = lastLaunchDate;
            this.lastUpdateDate = lastUpdateDate;
            this.resumedActivity = null;
        }
    }
}
