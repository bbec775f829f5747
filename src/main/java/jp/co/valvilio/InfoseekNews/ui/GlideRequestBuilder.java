package jp.co.valvilio.InfoseekNews.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.j_2;
import com.bumptech.glide.k_2;
import com.bumptech.glide.load.l;

/**
 * Follows the same narrowing pattern as GlideRequestOptions, applied to request builders. Each
 * cast holds only while the superclass returns this builder or another GlideRequestBuilder.
 */
public class GlideRequestBuilder<TranscodeType> extends j_2<TranscodeType> implements Cloneable {
    /**
     * Package-private, so builders are created only from this package, for example by
     * GlideRequestManager.d.
     */
    GlideRequestBuilder(com.bumptech.glide.c_2 glide, k_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The cast is unchecked because TranscodeType is erased at run time; only the raw class is
     * checked.
     */
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> w0(com.bumptech.glide.r.e_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.w0(requestListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> b(com.bumptech.glide.r.a_2<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.b(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f(Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.f(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h(com.bumptech.glide.load.engine.j_2 strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.h(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i() {
        return (GlideRequestBuilder<TranscodeType>) super.i();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j(com.bumptech.glide.load.resource.bitmap.k_2 strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.j(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> k(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.k(resourceId);
    }

    /**
     * Not an override. It exposes super.m() under this name while keeping the builder type.
     */
    public GlideRequestBuilder<TranscodeType> applyDefaultOption() {
        return (GlideRequestBuilder<TranscodeType>) super.m();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> J0(com.bumptech.glide.r.e_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.J0(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> K0(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.K0(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> L0(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.L0(string);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> W() {
        super.W();
        // Returns this instead of the superclass result, so the chain stays on this builder
        // whatever super.W() returns.
        return (GlideRequestBuilder<TranscodeType>) this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> X() {
        return (GlideRequestBuilder<TranscodeType>) super.X();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Y() {
        return (GlideRequestBuilder<TranscodeType>) super.Y();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Z() {
        return (GlideRequestBuilder<TranscodeType>) super.Z();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> c0(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.c0(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> d0(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.d0(drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f0(com.bumptech.glide.h_2 priority) {
        return (GlideRequestBuilder<TranscodeType>) super.f0(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> n0(com.bumptech.glide.load.g_2<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.n0(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> o0(com.bumptech.glide.load.f_2 key) {
        return (GlideRequestBuilder<TranscodeType>) super.o0(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> p0(float multiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.p0(multiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> q0(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.q0(flag);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> r0(l<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.r0(transformation);
    }

    /**
     * The bound lets transitionOptions accept TranscodeType or any supertype of it.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> O0(com.bumptech.glide.l<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.O0(transitionOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> v0(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.v0(flag);
    }
}
