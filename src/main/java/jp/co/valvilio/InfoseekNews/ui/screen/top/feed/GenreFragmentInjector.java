/*
 * Writes the given presenter directly into GenreFragment's presenter field, which must be visible
 * within this package for this to compile.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top.feed;

/**
 * Sets GenreFragment's package-visible presenter field for the component, as its sibling tabs'
 * injectors do.
 */
public final class GenreFragmentInjector {
    public static void inject(GenreFragment genreFragment, GenrePresenter genrePresenter) {
        genreFragment.presenter = genrePresenter;
    }
}
