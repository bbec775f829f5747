package jp.co.valvilio.InfoseekNews.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.j_2;
import com.bumptech.glide.load.l;
import com.bumptech.glide.load.resource.bitmap.k_2;

/**
 * Every override just narrows the return type to GlideRequestOptions, so chained calls keep this
 * type without casts at the call site. All behaviour stays in the superclass. The casts hold only
 * while the superclass returns this object or another instance of this class.
 */
public final class GlideRequestOptions extends com.bumptech.glide.r.f_2 implements Cloneable {

    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public GlideRequestOptions clone() {
        // Returns the superclass copy, narrowed to this type.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions f(Class<?> resourceClass) {
        return (GlideRequestOptions) super.f(resourceClass);
    }

    @Override
    public GlideRequestOptions h(j_2 strategy) {
        return (GlideRequestOptions) super.h(strategy);
    }

    @Override
    public GlideRequestOptions i() {
        return (GlideRequestOptions) super.i();
    }

    @Override
    public GlideRequestOptions j(k_2 strategy) {
        return (GlideRequestOptions) super.j(strategy);
    }

    @Override
    public GlideRequestOptions k(int resourceId) {
        return (GlideRequestOptions) super.k(resourceId);
    }

    @Override
    public GlideRequestOptions W() {
        super.W();
        // Returns this instead of the superclass result, so the chain continues on this same
        // instance whatever super.W() returns.
        return (GlideRequestOptions) this;
    }

    @Override
    public GlideRequestOptions X() {
        return (GlideRequestOptions) super.X();
    }

    @Override
    public GlideRequestOptions Y() {
        return (GlideRequestOptions) super.Y();
    }

    @Override
    public GlideRequestOptions Z() {
        return (GlideRequestOptions) super.Z();
    }

    @Override
    public GlideRequestOptions c0(int width, int height) {
        return (GlideRequestOptions) super.c0(width, height);
    }

    @Override
    public GlideRequestOptions d0(Drawable drawable) {
        return (GlideRequestOptions) super.d0(drawable);
    }

    @Override
    public GlideRequestOptions f0(com.bumptech.glide.h_2 priority) {
        return (GlideRequestOptions) super.f0(priority);
    }

    @Override
    public <Y> GlideRequestOptions n0(com.bumptech.glide.load.g_2<Y> option, Y value) {
        return (GlideRequestOptions) super.n0(option, value);
    }

    @Override
    public GlideRequestOptions o0(com.bumptech.glide.load.f_2 key) {
        return (GlideRequestOptions) super.o0(key);
    }

    @Override
    public GlideRequestOptions p0(float multiplier) {
        return (GlideRequestOptions) super.p0(multiplier);
    }

    @Override
    public GlideRequestOptions q0(boolean flag) {
        return (GlideRequestOptions) super.q0(flag);
    }

    @Override
    public GlideRequestOptions r0(l<Bitmap> transformation) {
        return (GlideRequestOptions) super.r0(transformation);
    }

    @Override
    public GlideRequestOptions v0(boolean flag) {
        return (GlideRequestOptions) super.v0(flag);
    }

    @Override
    public GlideRequestOptions b(com.bumptech.glide.r.a_2<?> options) {
        // GlideRequestManager.v uses this on a fresh instance to bring in options of another
        // class.
        return (GlideRequestOptions) super.b(options);
    }
}
