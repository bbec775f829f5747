/*
 * Static entry points for leaving the article screen: the photo screen is started here from the
 * intent ArticlePhotoActivity builds, while article, web page, maintenance and external URL
 * openings are handed unchanged to Navigator.
 */
package jp.co.valvilio.InfoseekNews.ui.shared;

import android.content.Context;

import jp.co.valvilio.InfoseekNews.ui.screen.articlephoto.ArticlePhotoActivity;

/**
 * The article screen's openers; all but the photo screen are Navigator's.
 */
public final class ActivityNavigator {

    /**
     * Opens the article's photo screen.
     */
    public static void openPhoto(Context context, String articleId, String articleGenre, String photoUrl,
                                 String publisherName, String publisherLogoUrl) {
        // The context must be able to start an activity; all five values reach createIntent
        // exactly as given.
        context.startActivity(ArticlePhotoActivity.createIntent(context, articleId, articleGenre, photoUrl,
                publisherName, publisherLogoUrl));
    }

    public static void openArticle(Context context, String articleId) {
        Navigator.open(context, articleId);
    }

    public static void openWebPage(Context context, String url) {
        Navigator.openWebPage(context, url);
    }

    public static void openMaintenance(Context context) {
        Navigator.openMaintenance(context);
    }

    /**
     * Note the name change: openExternal goes to Navigator.openUrl, not openWebPage.
     */
    public static void openExternal(Context context, String url) {
        Navigator.openUrl(context, url);
    }
}
