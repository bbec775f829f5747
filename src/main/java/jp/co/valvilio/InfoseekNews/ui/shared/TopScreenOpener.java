/*
 * Forwards to Navigator.startMain, so the top screen gets open_all_genre_tab set to openAllGenre.
 */
package jp.co.valvilio.InfoseekNews.ui.shared;

import android.content.Context;

/**
 * Navigator's top screen opener under the name the lock screens use.
 */
public final class TopScreenOpener {
    public static void open(Context context, boolean openAllGenre) {
        Navigator.startMain(context, openAllGenre);
    }
}
