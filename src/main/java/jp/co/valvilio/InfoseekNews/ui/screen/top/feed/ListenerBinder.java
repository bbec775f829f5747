/*
 * Hands a presenter to a GenreFragment by assigning its presenter field directly.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top.feed;

public final class ListenerBinder {
    public static void bindListener(GenreFragment fragment, GenrePresenter presenter) {
        fragment.presenter=presenter;
    }
}
