package jp.co.valvilio.InfoseekNews.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.k_2;
import com.bumptech.glide.o.l;
import com.bumptech.glide.o.q;

/**
 * Hands out GlideRequestBuilder instances and stores request options only as GlideRequestOptions.
 */
public class GlideRequestManager extends k_2 {
    public GlideRequestManager(com.bumptech.glide.c_2 glide, l lifecycle, q treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> f() {
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    @Override
    public GlideRequestBuilder<Drawable> k() {
        return (GlideRequestBuilder<Drawable>) super.k();
    }

    public GlideRequestBuilder<Drawable> loadUrl(String s) {
        // The cast works only if super.q returns a GlideRequestBuilder.
        return (GlideRequestBuilder<Drawable>) super.q(s);
    }

    @Override
    protected void v(com.bumptech.glide.r.f_2 requestOptions) {
        // Options of another class go through a new GlideRequestOptions via b, so super.v always
        // receives a GlideRequestOptions.
        if (requestOptions instanceof GlideRequestOptions) {
            super.v(requestOptions);
        } else {
            super.v(new GlideRequestOptions().b(requestOptions));
        }
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> d(Class<ResourceType> resourceClass) {
        // Builds the narrowed builder directly and passes this manager as its request manager.
        return new GlideRequestBuilder<>(this.a, this, resourceClass, this.b);
    }
}
