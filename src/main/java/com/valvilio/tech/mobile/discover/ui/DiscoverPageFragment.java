/*
 * Shows the Discover apps in a grid, leaving out the host app. onAttach builds the adapter and
 * onCreate applies the theme after the base class restores saved apps. onCreateView binds the
 * views, attaches the adapter and sends a visit event only on first creation. The overrides of
 * loadApps, onAppsLoaded and onLoadError drive the progress bar and message view around the base
 * class's loading, which starts in onStart after the views exist. The tap and redirect event names
 * are supplied here for the base class.
 */
package com.valvilio.tech.mobile.discover.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.NoConnectionError;

import discover.sdk.core.common.api.Colors;
import discover.sdk.core.common.api.Discover;
import discover.sdk.core.common.api.DiscoverUtils;
import discover.sdk.core.common.api.Ids;
import discover.sdk.core.common.api.Layouts;
import discover.sdk.core.common.api.Strings;
import discover.sdk.core.common.api.Styles;
import discover.sdk.core.common.api.model.AppList;
import discover.sdk.core.common.api.model.DiscoverApp;

import java.util.ArrayList;
import java.util.List;

/**
 * A Discover page that lists the available apps in a grid.
 */
public class DiscoverPageFragment extends BaseDiscoverFragment
    implements AppGridAdapter.OnItemClickListener {

  private TextView messageView;
  private TextView titleView;
  private ProgressBar progressBar;
  private AppGridAdapter adapter;
  /**
   * Set only when the light theme is not forced; otherwise it stays false and the title uses the
   * day color.
   */
  private boolean nightMode;
  private Context context;

  /* returns the apps without the one with the given package name */
  private AppList filterOwnApp(AppList apps, String packageName) {
    List<DiscoverApp> appsFiltered = new ArrayList<>();
    for (DiscoverApp app: apps) {
      // Compared with the host's package name, so the grid never offers the running app itself.
      if (!app.getPackageName().equals(packageName)) {
        appsFiltered.add(app);
      }
    }
    return AppList.fromList(appsFiltered);
  }

  @Override
  protected String getRedirectEventName() {
    return "com.valvilio.esd.sdk.events.discover.redirectpage";
  }

  @Override
  protected String getTapEventName() {
    return "com.valvilio.esd.sdk.events.discover.tappage";
  }

  // Set theme using light or night mode
  private void applyTheme() {
    if (Discover.getInstance().isLightThemeForced()) {
      context.setTheme(Styles.light);
    } else {
      // Only the night bits of uiMode are compared, so other mode flags do not change the result.
      nightMode = (context.getResources().getConfiguration().uiMode
          & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
      context.setTheme(nightMode ? Styles.night : Styles.light);
    }
  }

  private void updateTextColor() {
    int textColor = nightMode
        ? getResources().getColor(Colors.textNight)
        : getResources().getColor(Colors.textDay);
    // Only the title's color changes; other text follows the theme set in applyTheme.
    titleView.setTextColor(textColor);
  }

  private void showErrorMessage(int messageId) {
    messageView.setText(messageId);
    messageView.setVisibility(View.VISIBLE);
  }

  @Override
  protected void loadApps() {
    // only show progress bar when there is no app is loaded yet
    if (apps.size() == 0) {
      // When apps are already shown, a reload runs without the spinner.
      progressBar.setVisibility(View.VISIBLE);
    }
    super.loadApps();
  }

  @Override
  public void onAppsLoaded(AppList apps) {
    // The base class keeps the unfiltered list, which is saved in state and checked for size; only
    // the adapter gets the filtered copy.
    super.onAppsLoaded(apps);
    progressBar.setVisibility(View.GONE);
    messageView.setVisibility(View.GONE);
    adapter.setApps(filterOwnApp(apps, context.getPackageName()));
  }

  @Override
  public void launchApp(DiscoverApp app) {
    // A null app is ignored instead of reaching the base launch code.
    if (app != null) {
      super.launchApp(app);
    }
  }

  @Override
  public void onLoadError(Exception error) {
    progressBar.setVisibility(View.GONE);
    // The NoConnectionError is looked for as the cause, not as the reported exception itself.
    if (error.getCause() instanceof NoConnectionError) {
      showErrorMessage(Strings.noConnection);
    } else {
      showErrorMessage(Strings.loadError);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Kept for theming, filtering and events in the later lifecycle steps.
    this.context = context;
    // Created here so it exists before onCreateView hands it to the grid.
    adapter = new AppGridAdapter(context,
        this,
        Discover.getInstance().getImageLoader());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after the base onCreate has restored any saved apps.
    applyTheme();
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(Layouts.discoverPage, container,false);
    titleView = view.findViewById(Ids.title);
    messageView = view.findViewById(Ids.message);
    progressBar = view.findViewById(Ids.progress);

    GridView grid = view.findViewById(Ids.grid);
    grid.setAdapter(adapter);
    // A null bundle means first creation; recreating the fragment, e.g. after rotation, does not
    // send the visit event again.
    if (savedInstanceState == null) {
      DiscoverUtils.sendEvent(context,
          "com.valvilio.esd.sdk.events.discover.visitpage",
          null,
          null);
    }
    updateTextColor();
    return view;
  }
}
