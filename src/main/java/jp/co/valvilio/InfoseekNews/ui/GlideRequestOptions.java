/*
 * RequestOptions subclass whose chained setters return GlideRequestOptions, so a chain of options
 * keeps this type. Each method except lock forwards to the superclass and casts the result back,
 * and lock returns this. GlideRequestManager.setRequestOptions relies on apply here to copy
 * options of another class into a new instance.
 */
package jp.co.valvilio.InfoseekNews.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    @Override
    public GlideRequestOptions autoClone() {
        // After autoClone, changing these options works on a clone instead of throwing. The cast
        // holds only if the superclass returns an instance of this class.
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public GlideRequestOptions clone() {
        // Gives an unlocked copy that can be changed even when this instance is locked.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        // Chooses what Glide writes to the disk cache set in GlideConfiguration; for example,
        // DiskCacheStrategy.NONE writes nothing.
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @Override
    public GlideRequestOptions lock() {
        super.lock();
        // Returns this instead of the superclass result, so the chain continues on this same
        // instance whatever super.lock() returns.
        return this;
    }

    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        // Width and height are in pixels: 300, 200 asks Glide to load at 300x200 whatever the
        // view's size.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    public GlideRequestOptions priority(com.bumptech.glide.Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> GlideRequestOptions set(com.bumptech.glide.load.Option<Y> option, Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions signature(com.bumptech.glide.load.Key key) {
        // The key becomes part of the cache key, so the same model with a different signature
        // misses the entry cached earlier.
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float multiplier) {
        // For example, 0.25 on a 400x400 target loads at 100x100.
        return (GlideRequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean flag) {
        return (GlideRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    public GlideRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        // GlideRequestManager.setRequestOptions uses this on a fresh instance to bring in options of another
        // class.
        return (GlideRequestOptions) super.apply(options);
    }
}
