/*
 * Image helpers for news display: downloading an image URL and cropping it into a circle,
 * converting dp to pixels, and choosing a placeholder drawable per category. The download uses
 * blocking network I/O on the calling thread.
 */
package jp.co.valvilio.InfoseekNews.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.valvilio.InfoseekNews.R;

public class NewsImageUtil {
  /**
   * Returns null for a null or empty URL, undecodable data or any exception. The crop side is the
   * shorter edge, e.g. a 300x200 image becomes a 200x200 circle.
   */
  public static Bitmap loadCircleBitmap(Context context, String imageUrl) {
    Bitmap bitmap = null;
    if (imageUrl == null || imageUrl.isEmpty()) {
      return null;
    }
    try {
      final URL url = new URL(imageUrl);
      final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      connection.setDoInput(true);
      connection.connect();
      Bitmap decoded;
      // The stream closes before the finally block disconnects.
      try (InputStream input = connection.getInputStream()) {
        decoded = BitmapFactory.decodeStream(input);
      } finally {
        connection.disconnect();
      }

      if (decoded != null) {
        // A bitmap with no known config is copied to ARGB_8888 before the crop, giving it a
        // defined pixel format.
        if (decoded.getConfig() == null) {
          decoded = decoded.copy(Bitmap.Config.ARGB_8888, false);
        }
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        int size = Math.min(width, height);

        bitmap = TransformationUtils.circleCrop(com.bumptech.glide.Glide.get(context).getBitmapPool(), decoded, size, size);
      }
    } catch (Exception e) {
      // NOP
    }
    return bitmap;
  }

  public static float dpToPx(final int dp) {
    // Uses the system display density rather than a context, e.g. 16 dp at density 2.0 gives 32.0
    // px.
    return dp * Resources.getSystem().getDisplayMetrics().density;
  }

  /**
   * Null, empty or unlisted categories keep the generic placeholder; matching is case-sensitive.
   */
  public static int getPlaceholderResId(String category) {
    if (null== category) {
      category= "";
    }
    int placeholderResId = R.drawable.other_noimage_withpadding;
    switch (category) {
      case "busi-econ":
        placeholderResId = R.drawable.other_noimage_square_busi_econ;
        break;
      case "entertainment":
        placeholderResId = R.drawable.other_noimage_square_entertainment;
        break;
      case "it":
        placeholderResId = R.drawable.other_noimage_square_it;
        break;
      case "life":
        placeholderResId = R.drawable.other_noimage_square_life;
        break;
      case "poli-soci":
        placeholderResId = R.drawable.other_noimage_square_poli_soci;
        break;
      case "sports":
        placeholderResId = R.drawable.other_noimage_square_sports;
        break;
      case "world":
        placeholderResId = R.drawable.other_noimage_square_world;
        break;
    }
    return placeholderResId;
  }
}
