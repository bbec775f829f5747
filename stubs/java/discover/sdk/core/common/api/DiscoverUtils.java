// Stand-in for the maker's Discover SDK helpers (discover.sdk.core.common.api.DiscoverUtils), which no
// registry serves: events go out as local broadcasts (the analytics SDK's receiver turns them into
// events), and the cached list is the one Discover loaded last in this process.
package discover.sdk.core.common.api;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import discover.sdk.core.common.api.model.AppList;

public final class DiscoverUtils {

  private DiscoverUtils() {
  }

  /** Sends the event; the app's package name and the opened link go as extras when given. */
  public static void sendEvent(Context context, String action, String link, String packageName) {
    Intent intent = new Intent(action);
    if (packageName != null) {
      intent.putExtra("prApp", packageName);
    }
    if (link != null) {
      intent.putExtra("prStoreUrl", link);
    }
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }

  public static AppList getCachedApps(Context context) {
    return Discover.getInstance().lastApps;
  }
}
