// Stand-in for the Discover SDK's resource holder Styles (discover.sdk.core.common.api), which no registry
// serves: the ids of the stand-in's own resources in stubs/res.
package discover.sdk.core.common.api;

import jp.co.valvilio.InfoseekNews.R;

public final class Styles {
  public static final int light = R.style.Discover_Light;
  public static final int night = R.style.Discover_Night;
}
