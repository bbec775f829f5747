package jp.co.valvilio.InfoseekNews.ui.screen.top.tab_publishers;

/**
 * Provides the ability to inject a presenter for the publishers fragment
 */
public final class PublishersFragmentInjector {

    /**
     * Inject the supplied <code>PublishersPresenter</code> into the
     * <code>PublishersFragment</code> which is supplied.
     * @param publishersFragment an instance of <code>PublishersFragment</code> into which
     *                           a presenter should be injected
     * @param publishersPresenter an instance of <code>PublishersPresenter</code> to be injected
     *                            into the supplied <code>PublishersFragment</code>
     */
    public static void inject(PublishersFragment publishersFragment, PublishersPresenter publishersPresenter) {
        // Assigns the package-visible field directly, replacing any presenter already set. A null
        // argument is stored as is.
        publishersFragment.presenter = publishersPresenter;
    }
}
