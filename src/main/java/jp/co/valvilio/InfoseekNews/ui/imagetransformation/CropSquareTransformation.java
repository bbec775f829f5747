/*
 * Center-crops each bitmap Glide loads into a square and identifies itself to Glide's caches by a
 * fixed byte key. Every instance equals every other and shares one hash code, so Glide treats all
 * of them as the same transformation.
 */
package jp.co.valvilio.InfoseekNews.ui.imagetransformation;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CropSquareTransformation extends BitmapTransformation {
    private static final byte[] idBytes = "jp.co.valvilio.InfoseekNews.ui.imagetransformation.CropSquareTransformation"
            .getBytes(Key.CHARSET);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The side is the larger requested dimension, so a 300x200 request yields a 300x300 crop
        // that fully covers both requested sides.
        int size = Math.max(outWidth, outHeight);
        return TransformationUtils.centerCrop(
                pool,
                toTransform,
                size,
                size);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropSquareTransformation;
    }

    @Override
    public int hashCode() {
        return 1099557609;
    }
}
