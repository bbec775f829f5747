// Stand-in for Google Ad Manager's AdManagerAdRequest (Google Mobile Ads SDK), which no registry
// serves. It carries nothing: the stand-in AdManagerAdView loads no ads.
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {
    private AdManagerAdRequest() {
    }

    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
