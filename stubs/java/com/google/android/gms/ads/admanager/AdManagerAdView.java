// Stand-in for Google Ad Manager's AdManagerAdView (Google Mobile Ads SDK), which no registry
// serves. A plain empty view that loads no ad, so its AdListener is never called.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

public class AdManagerAdView extends FrameLayout {
    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        // Never called back: no ad loads.
    }

    public void loadAd(AdManagerAdRequest request) {
        // No ad network here: no ad is loaded and the slot stays hidden.
    }

    /**
     * Empty, where the SDK's pause and resume stop and restart the ad's processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
