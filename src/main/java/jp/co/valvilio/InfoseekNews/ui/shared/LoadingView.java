/*
 * Declared in layout XML through its AttributeSet constructor, it inflates other_loading_view into
 * itself; Launcher treats any shown instance as the screen still loading.
 */
package jp.co.valvilio.InfoseekNews.ui.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import jp.co.valvilio.InfoseekNews.R;

/**
 * Full-area progress indicator, placed in layouts.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.other_loading_view, this);
    }
}
