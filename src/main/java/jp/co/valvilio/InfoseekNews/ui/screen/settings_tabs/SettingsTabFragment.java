/*
 * Base for the tab fragments, which must react when their tab is selected or deselected.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs;

import jp.co.valvilio.InfoseekNews.ui.BaseFragment;

public abstract class SettingsTabFragment extends BaseFragment {
    public abstract void onSelected();

    public abstract void onDeselected();
}
