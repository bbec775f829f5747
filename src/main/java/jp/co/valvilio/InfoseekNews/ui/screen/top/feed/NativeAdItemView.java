/*
 * Shows one native ad from a NativeAdLoader as a title and an image inside a container that stays
 * hidden until the ad is ready. bind receives the loader. A null loader resets the view. An
 * unloaded one also resets the view, then gets an AdRefreshListener and is told to load. A loaded
 * one is shown at once through bindAd. The ad field is shared by bind, bindAd and
 * onDetachedFromWindow, and clearing the old loader's listener before switching keeps a late load
 * from filling this view with another slot's ad.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top.feed;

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
import jp.co.valvilio.InfoseekNews.ui.shared.NativeAdLoader;

public class NativeAdItemView extends FrameLayout {

    // A view which represents a native ad.
    // It's meant to be bound (and rebinded) in a recycler view element.
    // It manages the actual binding of an ad. It also delegates clicks/taps to
    // the receiving view to fulfill its purpose.

    interface NativeAdListener {
        void onAdClick();
    }

    // Binds the ad once it has loaded.
    private class AdRefreshListener implements NativeAdLoader.OnAdLoadedListener {
        @Override
        public void onAdLoaded() {
            bindAd();
        }
    }

    // Notifies the owner about ad activity.
    private class AdClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (listener != null)
                listener.onAdClick();
            // The owner is told first, then the tap goes on to this FrameLayout's own click
            // listener, if one is set.
            NativeAdItemView.this.callOnClick();
        }
    }

    private NativeAdListener listener;
    private NativeAdLoader ad;

    private ImageView imageView;
    private TextView titleView;
    private RelativeLayout container;

    public NativeAdItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews(){
        View.inflate(this.getContext(), R.layout.screen_top_topics_nativeaditem, this);
        container = (RelativeLayout) findViewById(R.id.ad_container);
        imageView = (ImageView) findViewById(R.id.ad_image);
        titleView = (TextView) findViewById(R.id.ad_title);
        // resetAd uses the child views, so it runs only after all three are found.
        resetAd();
    }

    /**
     * Hides the container and drops its click handler, so an empty or still loading slot shows
     * nothing and takes no taps.
     */
    private void resetAd() {
        container.setOnClickListener(null);
        container.setVisibility(GONE);
        setTitle("");
        showNoImage();
    }

    private void bindAd() {
        // A load callback can arrive after bind or detach set ad to null, and then nothing is
        // drawn.
        if (ad == null)
            return;
        setTitle(ad.getTitle());
        setImage(ad.getImageUrl());
        ad.attachClickEvent(this);
        // The container becomes tappable and visible only after title, image and the loader's
        // click hook are in place.
        container.setOnClickListener(new AdClickListener());
        container.setVisibility(VISIBLE);
    }

    private void showNoImage() {
        imageView.setImageResource(R.drawable.other_noimage_withoutpadding);
    }

    private void setImage(String url) {
        // A null or empty URL goes to the else branch. clear cancels any earlier request on
        // imageView, so an image from a previously bound ad cannot land after the placeholder is
        // set.
        if (url != null && !url.isEmpty()) {
            GlideHelper.getViewRequestManager(this).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade()).dontAnimate().placeholder(null)
                    .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    showNoImage();
                    // Returning true tells Glide the failure is handled, so it does not set its
                    // own error drawable over the no-image drawable just shown.
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide put the loaded drawable into imageView as usual.
                    return false;
                }
            }).into(imageView);
        } else {
            GlideHelper.getViewRequestManager(this).clear(imageView);
            showNoImage();
        }
    }

    private void setTitle(String s) {
        if (s == null)
            s = "";
        titleView.setText(s);
    }

    public void bind(NativeAdLoader ad) {
        // As on detach, a load of the previous ad that finishes later no longer binds here.
        if (this.ad != null) {
            this.ad.setListener(null);
        }
        this.ad = ad;
        if (ad == null) {
            resetAd();
        }
        else if (!ad.isLoaded()) {
            resetAd();
            ad.setListener(new AdRefreshListener());
            ad.load();
        }
        else {
            bindAd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A load still pending when the view leaves the window no longer binds into it. Since ad
        // becomes null, the view shows nothing new until bind is called again.
        if (ad != null) {
            ad.setListener(null);
            ad = null;
        }
        super.onDetachedFromWindow();
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }
}
