// Stand-in for the Discover SDK's resource holder Layouts (discover.sdk.core.common.api), which no registry
// serves: the ids of the stand-in's own resources in stubs/res.
package discover.sdk.core.common.api;

import jp.co.valvilio.InfoseekNews.R;

public final class Layouts {
  public static final int discoverPage = R.layout.discover_page;
  public static final int appItem = R.layout.discover_app_item;
}
