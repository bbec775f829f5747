/*
 * Static setter that assigns the navigator field of a given BaseFragment.
 */
package jp.co.valvilio.InfoseekNews.ui;

import jp.co.valvilio.InfoseekNews.ui.shared.Navigator;

public final class BaseFragmentInjector {
    public static void setNavigator(BaseFragment baseFragment, Navigator navigator) {

        baseFragment.navigator = navigator;
    }
}
