package com.valvilio.tech.mobile.discover.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import discover.sdk.core.common.api.Discover;
import discover.sdk.core.common.api.DiscoverUtils;
import discover.sdk.core.common.api.model.AppList;
import discover.sdk.core.common.api.model.DiscoverApp;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.concurrent.Future;

/**
 * Base discover fragment which loads the apps list, keeps it in the saved instance state and
 * launches a tapped app.
 */
abstract class BaseDiscoverFragment extends Fragment
        implements Discover.OnAppsLoadedListener, Discover.OnErrorListener, RetryMonitor.Listener {

  /**
   * Saved-state key; saving and restoring must use the same key.
   */
  private static final String APPS_STATE_KEY = DiscoverPageFragment.class.getSimpleName();
  private static final String BASE_TAG = BaseDiscoverFragment.class.getSimpleName();

  private RetryMonitor retryMonitor;
  private Future<?> loadTask;
  protected AppList apps = new AppList();

  private void launchPackageIntent(Intent intent, String packageName) {
    trackAndLaunch(intent, packageName, "app launched");
  }

  private void launchDataIntent(Intent intent, String packageName) {
    trackAndLaunch(intent, packageName, intent.getDataString());
  }

  private void trackAndLaunch(Intent intent, String packageName, String value) {
    // launch the intent first
    startActivity(intent);

    DiscoverUtils.sendEvent(getActivity(),
        getRedirectEventName(),
        value,
        packageName);
  }

  protected abstract String getRedirectEventName();

  protected abstract String getTapEventName();

  protected void loadApps() {
    // cancel previous load task if exists before creating new
    if (loadTask != null) {
      loadTask.cancel(true);
    }
    loadTask = Discover.getInstance().loadApps(this, this);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(APPS_STATE_KEY, apps);
  }

  @Override
  public void onStart() {
    super.onStart();
    retryMonitor = new RetryMonitor();
    retryMonitor.register(getActivity(), this);
    // if there is no app is loaded yet, load the app list
    if (apps.size() == 0) {
      AppList cachedApps = DiscoverUtils.getCachedApps(getActivity());
      if (cachedApps != null) {
        onAppsLoaded(cachedApps);
      }
      // show the cached apps first, then load fresh ones
      loadApps();
    } else {
      onAppsLoaded(apps);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // cancel the pending load task
    if (loadTask != null) {
      loadTask.cancel(true);
    }
    retryMonitor.unregister(getActivity());
  }

  @Override
  public void onAppsLoaded(AppList result) {
    this.apps = result;
  }

  @SuppressFBWarnings("REC_CATCH_EXCEPTION")
  protected void launchApp(DiscoverApp app) {
    // The tap event is sent before any launch attempt, even if nothing turns out to be launchable.
    DiscoverUtils.sendEvent(getActivity(), getTapEventName(), null, app.getPackageName());

    try {
      // Try launching using the deeplink
      Intent intent = app.getLaunchIntent(getActivity());
      if (intent == null) {
        // There is no deeplink, attempt to launch by package name
        intent = getActivity().getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      }
      if (intent != null) {
        // Try launching using the deeplink or package name
        launchPackageIntent(intent, app.getPackageName());
      } else {
        // Try launching using the link of the app
        intent = app.getLinkIntent(getActivity());
        if (intent != null) {
          launchDataIntent(intent, app.getPackageName());
        }
      }
    } catch (Exception e) {
      // a failed launch is logged instead of crashing the app
      Log.e(BASE_TAG, e.getMessage());
    }
  }

  @Override
  public void onRetry() {
    loadApps();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      apps = savedInstanceState.getParcelable(APPS_STATE_KEY);
    }
  }
}
