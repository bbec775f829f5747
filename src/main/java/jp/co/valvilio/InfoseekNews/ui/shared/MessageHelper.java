/*
 * Builds share intents and starts them from the activity it was given. LINE and Twitter receive
 * the text inside a URI opened with ACTION_VIEW. Facebook gets it either as an ACTION_SEND to its
 * app or through the web sharer page. No method catches a failing startActivity, so that failure
 * reaches the caller.
 */
package jp.co.valvilio.InfoseekNews.ui.shared;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Shares a text or a link through LINE, Facebook or Twitter. A missing app makes startActivity
 * throw ActivityNotFoundException, which the callers handle.
 */
public class MessageHelper {
    private final Activity activity;

    public MessageHelper(Activity activity) {
        this.activity = activity;
    }

    public void shareToLine(String text) throws UnsupportedEncodingException {
        // URLEncoder encodes form style, writing a space as a plus sign, so "a b" becomes a+b.
        // UTF-8 is always supported by Java, so the checked exception is not raised in practice.
        view("line://msg/text/" + URLEncoder.encode(text, "UTF-8"));
    }

    public void shareToFacebook(String url) {
        // setPackage restricts the send to the Facebook app, so no chooser appears and a missing
        // app makes startActivity throw; shareToFacebookInBrowser takes the route without the app.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, url)
                .setPackage("com.facebook.katana");
        activity.startActivity(intent);
    }

    public void shareToFacebookInBrowser(String url) {
        // Uri.encode percent-encodes the whole url, colon and slashes included, so it travels as a
        // single query value.
        view("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(url));
    }

    public void shareToTwitter(String text) {
        // Uri.encode writes a space as %20, unlike the plus sign shareToLine produces.
        view("https://twitter.com/intent/tweet?text=" + Uri.encode(text));
    }

    private void view(String uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
