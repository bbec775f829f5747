/*
 * A BroadcastReceiver for connectivity changes. register stores the listener and subscribes, and
 * unregister undoes both. onReceive calls onRetry only for a real change that leaves the device
 * connected.
 */
package com.valvilio.tech.mobile.discover.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Tells its listener to retry loading when the device gets a network connection again, while it
 * is registered.
 */
final class RetryMonitor extends BroadcastReceiver {

  interface Listener {

    void onRetry();
  }

  private Listener listener;

  void register(Context context, Listener listener) {
    this.listener = listener;
    // unregister must be called on this same context. Unregistering a receiver that isn't
    // registered there throws IllegalArgumentException.
    context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  void unregister(Context context) {
    context.unregisterReceiver(this);
    // Cleared after unregistering, so a broadcast already being delivered finds no listener and
    // returns.
    listener = null;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The sticky broadcast delivered on registering is the current state, not a change.
    if (isInitialStickyBroadcast() || listener == null) {
      return;
    }
    // EXTRA_NO_CONNECTIVITY is true only when every network is lost. A missing extra counts as
    // connected, so any change that leaves some network up triggers a retry.
    if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
      listener.onRetry();
    }
  }
}
