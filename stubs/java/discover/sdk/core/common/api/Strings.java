// Stand-in for the Discover SDK's resource holder Strings (discover.sdk.core.common.api), which no registry
// serves: the ids of the stand-in's own resources in stubs/res.
package discover.sdk.core.common.api;

import jp.co.valvilio.InfoseekNews.R;

public final class Strings {
  public static final int noConnection = R.string.discover_no_connection;
  public static final int loadError = R.string.discover_load_error;
}
