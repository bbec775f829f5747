// Stand-in for the Discover SDK's resource holder Ids (discover.sdk.core.common.api), which no registry
// serves: the ids of the stand-in's own resources in stubs/res.
package discover.sdk.core.common.api;

import jp.co.valvilio.InfoseekNews.R;

public final class Ids {
  public static final int title = R.id.discover_title;
  public static final int message = R.id.discover_message;
  public static final int progress = R.id.discover_progress;
  public static final int grid = R.id.discover_grid;
  public static final int appName = R.id.discover_app_name;
  public static final int appIcon = R.id.discover_app_icon;
  public static final int badge = R.id.discover_badge;
  public static final int offlineIcon = R.id.discover_offline_icon;
}
