/*
 * Hosts an Ad Manager banner that stays GONE until an ad loads. pause and destroy go straight to
 * the ad view, while resume also requests an ad if none has loaded yet. adLoaded is set on the
 * first successful load and never cleared, so loadAdIfNeeded sends requests only until one
 * succeeds. Ad clicks are reported to the callback when one is set.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.articledetails;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import jp.co.valvilio.InfoseekNews.R;

public class RectangleAdView extends FrameLayout {
    private AdManagerAdView adView;
    /**
     * Set only by onAdLoaded. A failed request leaves it false, so the next resume or
     * loadAdIfNeeded retries.
     */
    private boolean adLoaded = false;
    private RectangleAdCallback listener;

    public RectangleAdView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.screen_articledetails_rectangle_ad, this);
        adView = findViewById(R.id.rectangle_ad);
        adView.setAdListener(new RectangleAdListener());
        adView.setVisibility(GONE);
    }

    private void requestAd() {
        adView.loadAd(new com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build());
    }

    public void destroy() {
        adView.destroy();
    }

    public void pause() {
        adView.pause();
    }

    public void resume() {
        adView.resume();
        loadAdIfNeeded();
    }

    public void loadAdIfNeeded() {
        if (!adLoaded) {
            requestAd();
        }
    }

    public void setListener(RectangleAdCallback listener) {
        this.listener = listener;
    }

    private class RectangleAdListener extends com.google.android.gms.ads.AdListener {
        @Override
        public void onAdLoaded() {
            adLoaded = true;
            adView.setVisibility(VISIBLE);
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdEvent();
            }
        }
    }

    interface RectangleAdCallback {
        void onAdEvent();
    }
}
