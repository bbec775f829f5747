/*
 * Opens the article screen for articleId by forwarding to Navigator.open; no URL is involved.
 */
package jp.co.valvilio.InfoseekNews.ui.shared;

import android.content.Context;

/**
 * Navigator's article opener under the name the publisher screen uses.
 */
public final class UrlOpener {
    public static void open(Context context, String articleId) {
        Navigator.open(context, articleId);
    }
}
