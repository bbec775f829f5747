/*
 * Empty-state panel for the keyword tab: it inflates its own layout into itself and exposes the
 * button that KeywordFragment wires to the keyword settings screen.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top.tab_keyword;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import jp.co.valvilio.InfoseekNews.R;

public class NoArticlesView extends FrameLayout {

    private Button settingsButton;

    /**
     * The XML constructor, used when the layout inflates this view.
     */
    public NoArticlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.screen_top_fragment_keyword_noarticles, this);
        settingsButton = (Button) findViewById(R.id.settings_button);
    }

    public Button getSettingsButton() {
        return settingsButton;
    }
}
