package com.valvilio.tech.mobile.discover.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import discover.sdk.core.common.api.model.DiscoverApp;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helper class to to load images for the discover app items in a container.
 */
final class DiscoverImages {

  /**
   * Load a local image in the assets/images directory for the discover app item.
   *
   * @param app The discover app item to load image for.
   * @param imageView The image view to load the image in.
   */
  static void loadLocalImage(Context context, DiscoverApp app, ImageView imageView) {
    // With no icon URL the view is left unchanged.
    if (app.getIconUrl() != null) {
      String[] split = app.getIconUrl().split("/");
      // The last path segment names the asset, e.g. ".../icons/app1.png" loads "images/app1.png".
      String imageName = split[split.length - 1];
      try (InputStream image = context.getAssets().open("images/" + imageName)) {
        imageView.setImageBitmap(BitmapFactory.decodeStream(image));
      } catch (IOException e) {
        // A missing asset is only logged; the view keeps its previous image.
        Log.w("Discover", "Error during opening image file from assets: " + e.getMessage());
      }
    }
  }

  /**
   * Appends width query parameter so that exact width image is downloaded. For Google-hosted
   * images the "=w" size suffix is set instead.
   *
   * @return a URL per given size to download image of that width.
   */
  static String resizeImageUrl(String imgUrl, int desiredWidth) {
    // A null or empty URL gives "".
    if (TextUtils.isEmpty(imgUrl)) {
      return "";
    }
    String host = Uri.parse(imgUrl).getHost();
    // Host matching uses contains, so subdomains also match.
    if (host != null && (host.contains("ggpht.com") || host.contains("googleusercontent.com"))) {
      // Everything from the last "=w" is dropped, e.g. "abc=w100" with width 64 becomes "abc=w64".
      if (imgUrl.contains("=w")) {
        imgUrl = imgUrl.substring(0, imgUrl.lastIndexOf("=w"));
      }
      return imgUrl += "=w" + desiredWidth;
    } else {
      // Other hosts get a query parameter, e.g. "i.png" with width 64 becomes "i.png?width=64".
      return Uri.parse(imgUrl).buildUpon()
          .appendQueryParameter("width", String.valueOf(desiredWidth))
          .toString();
    }
  }
}
