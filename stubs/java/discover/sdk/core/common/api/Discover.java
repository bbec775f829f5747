// Stand-in for the maker's Discover SDK entry point (discover.sdk.core.common.api.Discover), which no
// registry serves: it loads the list of the maker's apps as JSON over HTTP from the address in the
// system property newsreader.discover.url, and hands out a Volley ImageLoader for their icons.
package discover.sdk.core.common.api;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.RequestFuture;

import discover.sdk.core.common.api.model.AppList;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class Discover {

  public interface OnAppsLoadedListener {
    void onAppsLoaded(AppList apps);
  }

  public interface OnErrorListener {
    void onLoadError(Exception error);
  }

  private static Discover instance;

  private final RequestQueue queue;
  private final ImageLoader imageLoader;
  /** The list last loaded in this process, or null. */
  AppList lastApps;

  private Discover() {
    queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
    queue.start();
    final LruCache<String, Bitmap> icons = new LruCache<>(32);
    imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
      @Override
      public Bitmap getBitmap(String url) {
        return icons.get(url);
      }

      @Override
      public void putBitmap(String url, Bitmap bitmap) {
        icons.put(url, bitmap);
      }
    });
  }

  public static synchronized Discover getInstance() {
    if (instance == null) {
      instance = new Discover();
    }
    return instance;
  }

  public boolean isLightThemeForced() {
    return false;
  }

  public ImageLoader getImageLoader() {
    return imageLoader;
  }

  /**
   * Loads the app list; the listeners are called on the main thread, unless the returned future is
   * cancelled first. A failed request is reported as an ExecutionException whose cause is Volley's
   * error (NoConnectionError when the server can't be reached).
   */
  public Future<?> loadApps(final OnAppsLoadedListener onLoaded, final OnErrorListener onError) {
    final RequestFuture<JSONObject> future = RequestFuture.newFuture();
    String url = System.getProperty("newsreader.discover.url", "https://api.news.example/app/news/v1/discover-apps");
    JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
      future.onResponse(response);
      try {
        lastApps = AppList.fromJson(response);
      } catch (JSONException e) {
        onError.onLoadError(e);
        return;
      }
      onLoaded.onAppsLoaded(lastApps);
    }, error -> {
      future.onErrorResponse(error);
      onError.onLoadError(new ExecutionException(error));
    });
    future.setRequest(request);
    queue.add(request);
    return future;
  }
}
