package jp.co.valvilio.InfoseekNews.ui.screen.publisher;

/**
 * Writes the package-visible presenter field directly; the activity has no presenter until this
 * runs.
 */
public final class PublisherActivityInjector {

    public static void setHandler(PublisherActivity activity, PublisherPresenter handler) {

        activity.presenter = handler;
    }

}
