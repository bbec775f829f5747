/*
 * Static setter that writes a BaseActivity's protected navigator field.
 */
package jp.co.valvilio.InfoseekNews.ui;

import jp.co.valvilio.InfoseekNews.ui.shared.Navigator;

public final class BaseActivityInjector {
    public static void setNavigator(BaseActivity baseActivity, Navigator navigator) {
        baseActivity.navigator = navigator;
    }
}
