/*
 * Picks per bitmap between fitting and cropping for thumbnails, and keys itself to Glide's caches
 * by fixed bytes, with all instances equal and sharing one hash code.
 */
package jp.co.valvilio.InfoseekNews.ui.imagetransformation;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class ThumbnailTransformation extends BitmapTransformation {
    private static final byte[] idBytes = "jp.co.valvilio.InfoseekNews.ui.imagetransformation.ThumbnailTransformation"
            .getBytes(Key.CHARSET);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Portrait sources, say 400x800, are scaled to fit whole inside the target; landscape or
        // square ones, such as 800x400 or 500x500, fall through and are cropped to fill it.
        if (toTransform.getWidth() < toTransform.getHeight()) {
            return TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
        }

        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ThumbnailTransformation;
    }

    @Override
    public int hashCode() {
        return 833232386;
    }
}
