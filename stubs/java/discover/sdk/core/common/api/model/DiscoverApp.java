// Stand-in for the Discover SDK's app entry (discover.sdk.core.common.api.model.DiscoverApp), which no
// registry serves: one of the maker's apps, with the intents that open it.
package discover.sdk.core.common.api.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverApp implements Parcelable {

  private final String packageName;
  private final String name;
  private final String iconUrl;
  private final boolean badge;
  private final String deeplink;
  private final String link;

  private DiscoverApp(String packageName, String name, String iconUrl, boolean badge,
                      String deeplink, String link) {
    this.packageName = packageName;
    this.name = name;
    this.iconUrl = iconUrl;
    this.badge = badge;
    this.deeplink = deeplink;
    this.link = link;
  }

  static DiscoverApp fromJson(JSONObject json) throws JSONException {
    return new DiscoverApp(json.getString("packageName"), json.getString("name"),
        json.optString("iconUrl", null), json.optBoolean("badge"),
        json.optString("deeplink", null), json.optString("link", null));
  }

  public String getPackageName() {
    return packageName;
  }

  public String getName() {
    return name;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public boolean hasBadge() {
    return badge;
  }

  /** The app's deeplink, or null when it has none or no installed app handles it. */
  public Intent getLaunchIntent(Context context) {
    if (TextUtils.isEmpty(deeplink)) {
      return null;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
    return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
  }

  /** Opens the app's page (its store page), or null when it has no link. */
  public Intent getLinkIntent(Context context) {
    return TextUtils.isEmpty(link) ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(packageName);
    dest.writeString(name);
    dest.writeString(iconUrl);
    dest.writeInt(badge ? 1 : 0);
    dest.writeString(deeplink);
    dest.writeString(link);
  }

  public static final Creator<DiscoverApp> CREATOR = new Creator<DiscoverApp>() {
    @Override
    public DiscoverApp createFromParcel(Parcel in) {
      return new DiscoverApp(in.readString(), in.readString(), in.readString(), in.readInt() == 1,
          in.readString(), in.readString());
    }

    @Override
    public DiscoverApp[] newArray(int size) {
      return new DiscoverApp[size];
    }
  };
}
