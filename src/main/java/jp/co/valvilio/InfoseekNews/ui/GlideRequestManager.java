/*
 * Glide RequestManager subclass that hands out GlideRequestBuilder instances. as builds one
 * directly, and asBitmap and asDrawable cast the superclass result, which holds when the
 * superclass builds that result through as. setRequestOptions converts any incoming options to
 * GlideRequestOptions first.
 */
package jp.co.valvilio.InfoseekNews.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    public GlideRequestBuilder<Drawable> loadUrl(String url) {
        // The cast works only if super.load returns a GlideRequestBuilder.
        return (GlideRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // Options of another class go through a new GlideRequestOptions via apply, so super.setRequestOptions always
        // receives a GlideRequestOptions.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
        }
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Each builder shares this manager's Glide instance and context and has this manager as
        // its request manager.
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }
}
