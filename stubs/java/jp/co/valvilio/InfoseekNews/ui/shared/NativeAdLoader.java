// Stand-in for the native ad network's loader, which can't be had here: it finds no ad, so an ad
// slot stays empty (its view stays hidden). Only the members the app calls.
package jp.co.valvilio.InfoseekNews.ui.shared;

import android.content.Context;
import android.view.View;

public class NativeAdLoader {

    public interface OnAdLoadedListener {
        void onAdLoaded();
    }

    public NativeAdLoader(Context context, String adSpotId) {
    }

    public void setListener(OnAdLoadedListener listener) {
    }

    /**
     * No ad is ever found, so the listener is never called.
     */
    public void load() {
    }

    public boolean isLoaded() {
        return false;
    }

    public String getTitle() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public void attachClickEvent(View view) {
    }

    public void stopAd() {
    }

    public void destroy() {
    }
}
