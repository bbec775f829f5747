/*
 * Assigns the given presenter to a PublisherActivity's package-visible presenter field from
 * outside the activity.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.publisher;

public final class PublisherActivityInjector {

    public static void injectPresenter(PublisherActivity activity, PublisherPresenter presenter) {

        activity.presenter = presenter;
    }

}
