/*
 * A notice row built in code. It inflates other_notice_view, keeps its WebView and close button,
 * and renders a Feed's contents as HTML. Callers set the notice and attach a close listener
 * through getCloseButton. setupPreDraw is a separate, optional call that adds one pre-draw
 * listener each time it is called.
 */
package jp.co.valvilio.InfoseekNews.ui.shared;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.Feed;

/**
 * A notice row: the notice's HTML contents and a close button.
 */
public class NoticeView extends FrameLayout {
    private final WebView contentsView;
    private final View closeButton;

    public NoticeView(Context context) {
        super(context);
        inflate(context, R.layout.other_notice_view, this);
        contentsView = (WebView) findViewById(R.id.notice_contents);
        closeButton = findViewById(R.id.notice_close_button);
    }

    /**
     * Holds back drawing until the notice has content, as the article view does.
     */
    public void setupPreDraw() {
        contentsView.getViewTreeObserver().addOnPreDrawListener(
                new WebViewPreDrawListener(contentsView, 100, 5));
    }

    public void setNotice(Feed notice) {
        // With a null base URL, the HTML has no site of origin, so relative links and images in
        // contents do not resolve; notice must not be null.
        contentsView.loadDataWithBaseURL(null, notice.contents, "text/html", "UTF-8", null);
    }

    public View getCloseButton() {
        return closeButton;
    }
}
