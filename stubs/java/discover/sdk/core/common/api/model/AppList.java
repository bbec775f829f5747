// Stand-in for the Discover SDK's app list (discover.sdk.core.common.api.model.AppList), which no
// registry serves: the apps in the server's order, parcelable so a screen can keep it.
package discover.sdk.core.common.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppList implements Iterable<DiscoverApp>, Parcelable {

  private List<DiscoverApp> apps = new ArrayList<>();

  public static AppList fromList(List<DiscoverApp> apps) {
    AppList list = new AppList();
    list.setApps(apps);
    return list;
  }

  /** Reads {"apps": [ {packageName, name, iconUrl, badge, deeplink, link}, ... ]}. */
  public static AppList fromJson(JSONObject json) throws JSONException {
    JSONArray array = json.getJSONArray("apps");
    List<DiscoverApp> apps = new ArrayList<>();
    for (int i = 0; i < array.length(); i++) {
      apps.add(DiscoverApp.fromJson(array.getJSONObject(i)));
    }
    return fromList(apps);
  }

  public void setApps(List<DiscoverApp> apps) {
    this.apps = new ArrayList<>(apps);
  }

  public List<DiscoverApp> getApps() {
    return apps;
  }

  public int size() {
    return apps.size();
  }

  public DiscoverApp getApp(int position) {
    return apps.get(position);
  }

  @Override
  public Iterator<DiscoverApp> iterator() {
    return apps.iterator();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(apps);
  }

  public static final Creator<AppList> CREATOR = new Creator<AppList>() {
    @Override
    public AppList createFromParcel(Parcel source) {
      return fromList(source.createTypedArrayList(DiscoverApp.CREATOR));
    }

    @Override
    public AppList[] newArray(int size) {
      return new AppList[size];
    }
  };
}
