// Stand-in for the Discover SDK's resource holder Dimens (discover.sdk.core.common.api), which no registry
// serves: the ids of the stand-in's own resources in stubs/res.
package discover.sdk.core.common.api;

import jp.co.valvilio.InfoseekNews.R;

public final class Dimens {
  public static final int iconWidth = R.dimen.discover_icon_width;
  public static final int iconHeight = R.dimen.discover_icon_height;
}
