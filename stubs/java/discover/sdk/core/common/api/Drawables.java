// Stand-in for the Discover SDK's resource holder Drawables (discover.sdk.core.common.api), which no registry
// serves: the ids of the stand-in's own resources in stubs/res.
package discover.sdk.core.common.api;

import jp.co.valvilio.InfoseekNews.R;

public final class Drawables {
  public static final int defaultIcon = R.drawable.discover_default_icon;
}
