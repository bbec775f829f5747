package jp.co.valvilio.InfoseekNews.ui.screen.top.clip;

/**
 * Provides the ability to inject a presenter for the clip fragment
 */
public final class ClipFragmentInjector {

    /**
     * Inject the supplied <code>ClipPresenter</code> into the <code>ClipFragment</code>
     * which is supplied.
     * @param clipFragment an instance of <code>ClipFragment</code> into which a presenter
     *                     should be injected
     * @param clipPresenter an instance of <code>ClipPresenter</code> to be injected into
     *                      the supplied <code>ClipFragment</code>
     */
    public static void inject(ClipFragment clipFragment, ClipPresenter clipPresenter) {

        // Assigns the package-visible field directly, replacing any presenter already set. A null
        // argument is stored as is.
        clipFragment.presenter = clipPresenter;
    }
}
