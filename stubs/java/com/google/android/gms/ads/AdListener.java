// Stand-in for Google Ad Manager's AdListener (Google Mobile Ads SDK), which no registry serves.
// It loads and reports no ads: the stand-in AdManagerAdView never calls these methods.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's onAdFailedToLoad, onAdOpened, onAdClosed and onAdImpression.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
