/*
 * Static entry points that build intents for the app's activities and start them from the given
 * context. Most screens get their intent from that activity's own createIntent helpers, so extra
 * keys stay defined in those activities. Several methods forward unchanged to another opener. The
 * article openers differ only in whether a top screen is started beneath the article. There are no
 * fields, so calls need no order and no instance.
 */
package jp.co.valvilio.InfoseekNews.ui.shared;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.co.valvilio.InfoseekNews.ui.screen.applicationforceupdate.ApplicationForceUpdateActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.articledetails.ArticleDetailsActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.browser.BrowserActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.discoverypage.DiscoveryPageActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.keywordsearch.KeywordSearchActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.maintenance.MaintenanceActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.publisher.PublisherActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_main.MainSettingsActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_notifications.NotificationsSettingsActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.TabsSettingsActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.splash.SplashActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopActivity;

/**
 * Opens the app's screens. BaseActivity and BaseFragment hold one; it keeps no state, so the screens
 * also call it through the class.
 */
public class Navigator {

    /* Start and top */

    public static void startHome(Context context) {
        // Goes back through the splash screen, not straight to TopActivity as openTop does.
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    public static void openTop(Context context) {
        // Carries no open_all_genre_tab extra at all, whereas startMain always puts one, even when
        // it is false.
        context.startActivity(new Intent(context, TopActivity.class));
    }

    /**
     * openAllGenre lands the top screen on its all-genre tab.
     */
    public static void startMain(Context context, boolean openAllGenre) {
        context.startActivity(topIntent(context, openAllGenre));
    }

    private static Intent topIntent(Context context, boolean openAllGenre) {
        // Shared by startMain and startArticle, so the open_all_genre_tab key is written in one
        // place; TopActivity has to read the same key.
        return new Intent(context, TopActivity.class).putExtra("open_all_genre_tab", openAllGenre);
    }

    public static void startMigrationError(Context context) {
        // Starts the force-update screen with no extras.
        context.startActivity(new Intent(context, ApplicationForceUpdateActivity.class));
    }

    /* Articles: the top screen goes below the article when it is opened from outside the app */

    public static void startArticle(Context context, String articleId) {
        // Both intents go in one startActivities call, so the article lands on top of a new top
        // screen and Back from the article reaches the top screen rather than leaving the app. The
        // top intent passes false, not asking for the all-genre tab.
        context.startActivities(new Intent[]{
                topIntent(context, false), ArticleDetailsActivity.createIntent(context, articleId)});
    }

    public static void startNotificationArticleAsRoot(Context context, String articleId) {
        // Same stack as startArticle, with the top screen beneath and the article above.
        startArticle(context, articleId);
    }

    public static void startNotificationArticle(Context context, String articleId) {
        // Unlike the root variant, only the article is started, on top of whatever stack is
        // current.
        open(context, articleId);
    }

    public static void open(Context context, String articleId) {
        // The plain article opener the aliases forward to; its extras are defined by
        // ArticleDetailsActivity.createIntent, so a change to how articles open belongs there or
        // here.
        context.startActivity(ArticleDetailsActivity.createIntent(context, articleId));
    }

    /**
     * color is the genre's indicator line colour on the article screen.
     */
    public static void open(Context context, String articleId, int color) {
        // Differs from the two-argument open only in building the intent with
        // createIntentWithColor.
        context.startActivity(ArticleDetailsActivity.createIntentWithColor(context, articleId, color));
    }

    public static void openKeywordArticle(Context context, String articleId) {
        // Forwards unchanged to open(context, articleId), as openPublisherArticle below also does.
        open(context, articleId);
    }

    public static void openPublisherArticle(Context context, String articleId) {
        open(context, articleId);
    }

    /* Publisher, keyword search */

    public static void openPublisher(Context context, int publisherId) {
        // Publisher ids are ints, while article ids travel as strings.
        context.startActivity(PublisherActivity.createIntent(context, publisherId));
    }

    public static void openSearch(Context context) {
        // Opens the search screen with no query; openKeyword below uses createIntentWithSearch to
        // pass the keyword in.
        context.startActivity(KeywordSearchActivity.createIntent(context));
    }

    public static void openKeyword(Context context, String keyword) {
        context.startActivity(KeywordSearchActivity.createIntentWithSearch(context, keyword));
    }

    /* Settings */

    public static void openSettings(Context context) {
        context.startActivity(new Intent(context, MainSettingsActivity.class));
    }

    public static void openNotificationsSettings(Context context) {
        context.startActivity(new Intent(context, NotificationsSettingsActivity.class));
    }

    public static void openTabsSettings(Context context) {
        // The intent comes from createTabsDisplayIntent; openKeywordTabsSettings starts the same
        // activity with createKeywordTabsIntent instead.
        context.startActivity(TabsSettingsActivity.createTabsDisplayIntent(context));
    }

    public static void openTabsSettingsFromTop(Context context) {
        // Builds exactly the same intent as openTabsSettings, so the settings screen cannot tell
        // that the top screen called it.
        openTabsSettings(context);
    }

    public static void openKeywordTabsSettings(Context context) {
        context.startActivity(TabsSettingsActivity.createKeywordTabsIntent(context));
    }

    /* Other screens and pages */

    /**
     * Called when the server reports maintenance.
     */
    public static void openMaintenance(Context context) {
        // Starts MaintenanceActivity with no extras or flags, on top of the current stack.
        context.startActivity(new Intent(context, MaintenanceActivity.class));
    }

    public static void openDiscoveryPage(Context context) {
        context.startActivity(new Intent(context, DiscoveryPageActivity.class));
    }

    /**
     * In the app's own browser.
     */
    public static void openWebPage(Context context, String url) {
        context.startActivity(BrowserActivity.createIntent(context, url));
    }

    public static void openVendorCopyrights(Context context) {
        // A file URL into the app's bundled assets, loaded by the in-app browser rather than
        // handed to another app.
        openWebPage(context, "file:///android_asset/other_vendorcopyrights.html");
    }

    /**
     * In another app, such as the device's browser.
     */
    public static void openUrl(Context context, String url) {
        // An implicit ACTION_VIEW intent: Android picks the app for the URL's scheme, and with
        // none installed startActivity throws ActivityNotFoundException to the caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
