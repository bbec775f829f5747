/*
 * Has only a Context constructor, so it is built from code and not from layout XML; it inflates
 * other_loading_footer into itself as its children.
 */
package jp.co.valvilio.InfoseekNews.ui.shared;

import android.content.Context;
import android.widget.FrameLayout;

import jp.co.valvilio.InfoseekNews.R;

/**
 * List footer shown while more rows load.
 */
public class EmptyStateView extends FrameLayout {

    public EmptyStateView(Context context) {
        super(context);
        inflate(context, R.layout.other_loading_footer, this);
    }
}
