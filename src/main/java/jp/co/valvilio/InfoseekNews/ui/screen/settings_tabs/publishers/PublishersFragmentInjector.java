/*
 * Sets the fragment's package-private presenter field to the given presenter.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.publishers;

public final class PublishersFragmentInjector {
    public static void injectPresenter(PublishersFragment instance, PublishersPresenter presenter) {
        instance.presenter = presenter;
    }
}
