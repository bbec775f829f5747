/*
 * Shows one native ad slot: a title and an image inside a container that stays hidden until an ad
 * is bound. setAd drives it: with no ad it resets to the hidden state. With an ad not yet loaded,
 * it resets, registers for the load callback and starts loading; with a loaded ad, it binds at
 * once. Binding copies the ad's title and image URL into the views, attaches the ad's click
 * handling to this view and wires the container's click handler. Replacing the ad or detaching
 * from the window removes the listener from the old ad.
 */
package jp.co.valvilio.InfoseekNews.ui.shared;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.ui.GlideHelper;

public class NativeAdItemView extends FrameLayout {

    private NativeAdLoader nativeAd;
    private RelativeLayout adContainer;
    private ImageView adImage;
    private TextView adTitle;

    private int noImagePadding;

    /**
     * Called by the ad loader when loading finishes; bindAd reads the ad from the field, not from
     * the callback.
     */
    private class AdChangeListener implements NativeAdLoader.OnAdLoadedListener {

        @Override
        public void onAdLoaded() {
            bindAd();
        }
    }

    private class AdClickHandler implements OnClickListener {

        @Override
        public void onClick(View v) {

            // The external listener is told first, then callOnClick runs any click listener set on
            // this whole view, so a tap on the container reaches both.
            if (listener != null) {
                listener.onAdClicked();
            }

            NativeAdItemView.this.callOnClick();
        }
    }

    public NativeAdItemView(Context context) {
        super(context);
        this.initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.other_preview_article_nativead, this);
        adContainer = (RelativeLayout) findViewById(R.id.ad_container);
        adImage = (ImageView) findViewById(R.id.ad_image);
        adTitle = (TextView) findViewById(R.id.ad_title);

        noImagePadding = getResources().getDimensionPixelSize(R.dimen.screen_top_latestarticles_nativeaditem_noimage_padding);

        resetViews();
    }

    private void resetViews() {
        // Removing the click handler and hiding the container keep a reused view from showing or
        // handling the previous ad while the next one loads.
        adContainer.setOnClickListener(null);
        adContainer.setVisibility(GONE);
        setTitle("");
        showPlaceholder();
    }

    private void bindAd() {
        // The field is null after onDetachedFromWindow or setAd(null).
        if (nativeAd == null) {
            return;
        }

        setTitle(nativeAd.getTitle());
        setImage(nativeAd.getImageUrl());
        nativeAd.attachClickEvent(this);

        adContainer.setOnClickListener(new AdClickHandler());
        adContainer.setVisibility(VISIBLE);
    }

    private void showPlaceholder() {
        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImage.setPadding(noImagePadding, noImagePadding, noImagePadding, noImagePadding);
        adImage.setImageResource(R.drawable.other_noimage_withoutpadding);
    }

    private void setImage(String imageUrl) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            GlideHelper
                    .getViewRequestManager(this)
                    .clear(adImage);
            showPlaceholder();
        } else {
            GlideHelper
                    .getViewRequestManager(this)
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .dontAnimate()
                    .placeholder(null)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            showPlaceholder();
                            // Returning true marks the failure as handled, so the padded
                            // placeholder stays in place.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // This undoes the placeholder padding so the loaded image fills the
                            // view; returning false lets Glide set the drawable.
                            adImage.setPadding(0, 0, 0, 0);
                            return false;
                        }
                    })
                    .into(adImage);
        }
    }

    private void setTitle(String title) {
        if (title == null) {
            title = "";
        }

        adTitle.setText(title);
    }

    public void setAd(NativeAdLoader ad) {
        // As on detach, a load of the previous ad that finishes later no longer binds here.
        if (this.nativeAd != null) {
            this.nativeAd.setListener(null);
        }
        this.nativeAd = ad;

        if (ad == null) {
            this.resetViews();
        } else if (!ad.isLoaded()) {
            this.resetViews();
            ad.setListener(new AdChangeListener());
            ad.load();
        } else {
            bindAd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (nativeAd != null) {
            nativeAd.setListener(null);
            // Once detached, the view holds no ad, so showing one again needs a new setAd call.
            nativeAd = null;
        }

        super.onDetachedFromWindow();
    }

    public interface OnAdClickListener {
        void onAdClicked();
    }

    private OnAdClickListener listener;

    public void setListener(OnAdClickListener listener) {
        this.listener = listener;
    }
}
