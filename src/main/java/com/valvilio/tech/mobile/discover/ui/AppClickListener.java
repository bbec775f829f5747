package com.valvilio.tech.mobile.discover.ui;

import android.view.View;

import discover.sdk.core.common.api.model.DiscoverApp;

/**
 * Click listener for an item of the discover app grid.
 */
final class AppClickListener implements View.OnClickListener {

  private final AppGridAdapter adapter;
  private final DiscoverApp app;

  private AppClickListener(AppGridAdapter adapter, DiscoverApp app) {
    this.adapter = adapter;
    this.app = app;
  }

  /**
   * Creates a click listener that launches the given app through the adapter's listener.
   *
   * @param adapter the adapter
   * @param app the discover app
   */
  public static View.OnClickListener create(AppGridAdapter adapter,
                                            DiscoverApp app) {
    return new AppClickListener(adapter, app);
  }

  @Override
  public void onClick(View view) {
    // Uses the app captured when the row was bound, so the fragment decides how that app is
    // launched.
    adapter.listener.launchApp(app);
  }
}
