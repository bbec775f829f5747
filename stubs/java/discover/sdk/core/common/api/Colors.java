// Stand-in for the Discover SDK's resource holder Colors (discover.sdk.core.common.api), which no registry
// serves: the ids of the stand-in's own resources in stubs/res.
package discover.sdk.core.common.api;

import jp.co.valvilio.InfoseekNews.R;

public final class Colors {
  public static final int textDay = R.color.discover_text_day;
  public static final int textNight = R.color.discover_text_night;
}
