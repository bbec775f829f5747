/*
 * Copies a string to the Android system clipboard as a plain-text clip with no label, using the
 * Context given at construction.
 */
package jp.co.valvilio.InfoseekNews.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {

    private final Context context;

    public ClipboardHelper(Context context) {
        this.context = context;
    }

    public void copyToClipboard(String URL) {
        // The clipboard service is looked up again on each call.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText(null, URL);
        // Replaces whatever primary clip the clipboard held before.
        clipboard.setPrimaryClip(clip);
    }
}
