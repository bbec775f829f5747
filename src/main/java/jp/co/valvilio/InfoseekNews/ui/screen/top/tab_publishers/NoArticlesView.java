/*
 * Empty-state panel for the publishers list. It inflates its own layout into itself when built and
 * hands out the layout's settings button, so the fragment can attach the click listener.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top.tab_publishers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import jp.co.valvilio.InfoseekNews.R;

public class NoArticlesView extends FrameLayout {
    private Button settingsButton;
    public NoArticlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.screen_top_fragment_publishers_noarticles, this);
        settingsButton = this.findViewById(R.id.settings_button);
    }

    public Button getSettingsButton() {
       return settingsButton;
    }
}
