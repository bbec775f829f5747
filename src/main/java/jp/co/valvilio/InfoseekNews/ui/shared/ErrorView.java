/*
 * Declared in layout XML through its AttributeSet constructor, it inflates other_error_view into
 * itself and keeps that layout's retry button so screens can attach their own click listener.
 */
package jp.co.valvilio.InfoseekNews.ui.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import jp.co.valvilio.InfoseekNews.R;

/**
 * Load error message with a retry button, placed in layouts.
 */
public class ErrorView extends FrameLayout {
    private final View retryButton;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.other_error_view, this);
        // Looked up right after inflate; if error_retry_button is absent from other_error_view,
        // findViewById returns null.
        retryButton = findViewById(R.id.error_retry_button);
    }

    public View getRetryButton() {
        return retryButton;
    }
}
