/*
 * Cancels draws of a WebView, counting frames separately for while it has no content height and
 * for once it has some, then removes itself so drawing resumes.
 */
package jp.co.valvilio.InfoseekNews.ui.shared;

import android.view.ViewTreeObserver;
import android.webkit.WebView;

public class WebViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private int emptyFrames;
    private int contentFrames;

    private final WebView webView;

    public WebViewPreDrawListener(WebView webView, int emptyFrames, int contentFrames) {
        this.webView = webView;
        this.emptyFrames = emptyFrames;
        this.contentFrames = contentFrames;
    }

    // Holds back drawing for a limited number of frames, then removes itself
    @Override
    public boolean onPreDraw() {
        boolean hasContent = (webView.getContentHeight() > 0);
        if (hasContent) {
            // The post-decrement means a count of 2 cancels three frames (values 2, 1 and 0) and
            // draws on the fourth, when the value is -1.
            if (contentFrames-- < 0) {
                webView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        } else {
            if (emptyFrames-- < 0) {
                webView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        }

        return false;
    }
}
