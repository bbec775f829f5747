/*
 * Exercises the article details screen, its share menu, clipping, swipe-to-close, the photo screen
 * and the in-app browser, all against the StandInServer rule's data. Screens are opened with
 * Robolectric and followed through Launcher, and helpers drive the UI: choose opens the share
 * popup and clicks an entry by its title, install registers fake apps so implicit intents resolve,
 * and find walks a view tree. Clip and read state is checked through DAOs opened on
 * database_v2.db, the same file the screens write to. After each action the main looper is idled
 * so that queued work finishes before the assertions run.
 */
package jp.co.valvilio.InfoseekNews.ui.screen;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URLDecoder;
import java.util.List;

import jp.co.valvilio.InfoseekNews.Launcher;
import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.StandInServer;
import jp.co.valvilio.InfoseekNews.cache.ArticleCacheDao_Factory;
import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.cache.ClipDatabaseDao_Factory;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.ui.screen.articledetails.ArticleDetailsActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.articledetails.RelatedArticleItemView;
import jp.co.valvilio.InfoseekNews.ui.screen.articlephoto.ArticlePhotoActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.browser.BrowserActivity;
import jp.co.valvilio.InfoseekNews.ui.shared.NoticeView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall 1600dp window lets more of the details screen's scrolling content be laid out at once, so
 * rows further down are real child views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ArticleScreensTest {
    /**
     * The share tests check that this title begins the shared text.
     */
    private static final String A01_TITLE = "紅白歌合戦の出場歌手が決定、初出場は8組";
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void detailsShowTheArticleMarkItReadAndOpenARelatedOne() throws Exception {
        Activity screen = Launcher.follow(Robolectric.buildActivity(ArticleDetailsActivity.class,
                ArticleDetailsActivity.createIntent(app, "a01")).setup().get());

        List<String> texts = Launcher.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(A01_TITLE));
        // The publisher name and its date are shown joined in one text view.
        assertTrue(texts.toString(), texts.contains("みらい新聞 - 2026年12月14日 8時30分"));
        assertTrue(texts.toString(), texts.contains("番組公式サイト"));
        assertTrue(texts.toString(), texts.contains("話題の映画が3週連続で興行収入首位"));
        // The article body is loaded into a WebView with a base URL, so the HTML handed to it is
        // read back from the shadow.
        String body = shadowOf((WebView) screen.findViewById(R.id.isnarticle_contents)).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.contains("<style") && body.contains("年末恒例の歌番組"));
        // A helper opened on the same file name as the app's database sees the read mark the
        // screen has just written.
        DatabaseHelper database = new DatabaseHelper(app, "database_v2.db", null, new DateUtil(), 1);
        assertTrue(ArticleCacheDao_Factory.newInstance(new DateUtil(), database).getReadArticleIds().contains("a01"));

        // The first related-article row found in the tree is clicked; it is expected to open a02.
        find(screen.getWindow().getDecorView(), RelatedArticleItemView.class).performClick();
        Intent related = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), related.getComponent().getClassName());
        assertEquals("a02", related.getStringExtra("article_id"));
    }

    @Test
    public void clipAndUnclipFromTheDetailsAndCloseTheNotice() throws Exception {
        Activity screen = details("a01");
        choose(screen, "クリップする");
        assertEquals("クリップしました", ShadowToast.getTextOfLatestToast());
        // A new DAO is opened on each check, so the clip state is read back from the database file
        // rather than from the screen.
        assertTrue(clips().isArticleClipped("a01"));
        choose(screen, "クリップを解除する");
        assertEquals("クリップを解除しました", ShadowToast.getTextOfLatestToast());
        assertFalse(clips().isArticleClipped("a01"));

        // the notice slot above the article shows the server's notice until it is closed
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        NoticeView notice = highNotice(rows);
        assertNotNull(notice);
        notice.getCloseButton().performClick();
        // The notice is removed asynchronously, so the looper has to run before the slot is
        // checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(highNotice(rows));
    }

    @Test
    public void aHundredClipsAreTheLimit() throws Exception {
        // One hundred clips are inserted straight through the DAO so that the screen's clip
        // attempt meets the limit.
        for (int i = 0; i < 100; i++) {
            clips().addArticleClip("x" + i, "it", "clip " + i, "", "publisher");
        }
        Activity screen = details("a01");
        choose(screen, "クリップする");
        assertEquals("これ以上クリップはできません", ShadowToast.getTextOfLatestToast());
        assertFalse(clips().isArticleClipped("a01"));
    }

    @Test
    public void shareToTheNamedAppsOrTheirWebPagesCopyTheUrlAndOpenItInTheBrowser() throws Exception {
        // With checking on, startActivity on an intent that no registered activity resolves throws
        // instead of being recorded, so every share target needs an installed handler.
        shadowOf(app).checkActivities(true);
        // a browser is the only app that takes a view intent: https links
        install(new ComponentName("com.example.browser", "com.example.browser.Browser"), new IntentFilter(Intent.ACTION_VIEW), "https");
        Activity screen = details("a01");
        String url = "https://portal.example/article/a01/";

        choose(screen, "Twitterでツイート");
        Intent tweet = shadowOf(app).getNextStartedActivity();
        assertTrue(tweet.getDataString(), tweet.getDataString().startsWith("https://twitter.com/intent/tweet?text="));
        // The tweet text arrives as a query parameter; it must be the title followed by "- " and
        // end with a space and the article URL.
        String text = Uri.parse(tweet.getDataString()).getQueryParameter("text");
        assertTrue(text, text.startsWith(A01_TITLE + "- ") && text.endsWith(" " + url));
        choose(screen, "Facebookでシェア");
        // without the Facebook app its web share page opens
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(url), shadowOf(app).getNextStartedActivity().getDataString());
        choose(screen, "URLをコピー");
        // The copied clip must hold exactly the article URL.
        assertEquals(url, ((ClipboardManager) app.getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("URLをコピーしました", ShadowToast.getTextOfLatestToast());
        choose(screen, "ブラウザで開く");
        assertEquals(url, shadowOf(app).getNextStartedActivity().getDataString());

        choose(screen, "LINEで送る");
        // Without LINE, no activity is started and a dialog offers the install instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Launcher.texts(dialog.getWindow().getDecorView()).contains("LINEがインストールされていません。インストールしますか？"));

        // with LINE and Facebook installed the text goes to them
        install(new ComponentName("jp.naver.line.android", "jp.naver.line.android.Share"), new IntentFilter(Intent.ACTION_VIEW), "line");
        // Facebook is registered for ACTION_SEND with text/plain, which is the form the share
        // action is expected to use once the app is present.
        install(new ComponentName("com.facebook.katana", "com.facebook.katana.Share"), IntentFilter.create(Intent.ACTION_SEND, "text/plain"), null);
        // The install dialog is dismissed so that the next choice starts from a clean screen.
        dialog.dismiss();
        choose(screen, "LINEで送る");
        Intent line = shadowOf(app).getNextStartedActivity();
        assertTrue(line.getDataString(), line.getDataString().startsWith("line://msg/text/"));
        assertTrue(URLDecoder.decode(line.getDataString(), "UTF-8").endsWith(" " + url));
        choose(screen, "Facebookでシェア");
        Intent facebook = shadowOf(app).getNextStartedActivity();
        // The intent is addressed to the Facebook package explicitly, and the URL goes in
        // EXTRA_TEXT.
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(url, facebook.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aRightSwipeClosesTheDetailsALeftOneDoesNot() throws Exception {
        Activity screen = details("a01");
        // A move from x=600 to x=20 is leftward, so the screen stays open; the next swipe, from 20
        // to 600, goes right and closes it.
        swipe(screen, 600, 20);
        assertFalse(screen.isFinishing());
        swipe(screen, 20, 600);
        assertTrue(screen.isFinishing());
    }

    private static void swipe(Activity screen, float fromX, float toX) {
        // All three events share one down time and step 50 ms apart, with y drifting only 10 px,
        // so the gesture reads as a horizontal drag.
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 600, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 605, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 610, 0));
    }

    @Test
    public void thePhotoScreenShowsThePhotoWithThePublishersLogoAndName() throws Exception {
        Activity screen = details("a01");
        // Tapping the image block starts the photo screen, which Launcher.follow then picks up
        // from the details screen.
        screen.findViewById(R.id.isnarticle_image_block).performClick();
        Activity photo = Launcher.follow(screen);
        assertEquals(ArticlePhotoActivity.class, photo.getClass());
        Drawable picture = ((ImageView) photo.findViewById(R.id.article_photo)).getDrawable();
        // the server's photo, not the genre's placeholder shown when it fails
        assertNotEquals(R.drawable.other_noimage_normal_entertainment, shadowOf(picture).getCreatedFromResId());
        ImageView logo = photo.findViewById(R.id.publisher_logo);
        // isShown requires the logo and all of its parents to be visible, and a drawable must be
        // set.
        assertTrue(logo.isShown() && logo.getDrawable() != null);
        assertEquals("みらい新聞", ((TextView) photo.findViewById(R.id.publisher_name)).getText().toString());
    }

    @Test
    public void theBrowserLoadsWebPagesAndHandsOtherSchemesToAnotherApp() {
        // The health check URL serves as a real page on the test server for the browser to load.
        String page = standIn.server.healthCheckUrl();
        Activity screen = Robolectric.buildActivity(BrowserActivity.class, BrowserActivity.createIntent(app, page)).setup().get();
        WebView web = screen.findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // The chrome client's callback is invoked directly, in the way a loaded page would report
        // its title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Page");
        assertEquals("Page", ((TextView) screen.findViewById(R.id.menu_title)).getText().toString());
        assertTrue(web.isShown());

        // Returning false keeps https loads inside the WebView; the market: scheme returns true
        // and is handed to another app as ACTION_VIEW, while the browser screen stays open.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://mirai.example/kohaku"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=jp.example"));
        Intent external = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("market://details?id=jp.example", external.getDataString());
        assertFalse(screen.isFinishing());
    }

    /** The shown row of the notice slot above the article (its notice starts 重要なお知らせ), or null. */
    private static NoticeView highNotice(RecyclerView rows) {
        // Only children that the RecyclerView has attached are scanned, so a notice scrolled out
        // of view is not found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof NoticeView && row.isShown() && shadowOf((WebView) row.findViewById(R.id.notice_contents))
                    .getLastLoadDataWithBaseURL().data.startsWith("重要なお知らせ")) {
                return (NoticeView) row;
            }
        }
        return null;
    }

    private Activity details(String articleId) throws Exception {
        return Launcher.follow(Robolectric.buildActivity(ArticleDetailsActivity.class,
                ArticleDetailsActivity.createIntent(app, articleId)).setup().get());
    }

    /** Opens the share menu from its button and picks the entry titled title. */
    private static void choose(Activity screen, String title) {
        // The share popup is opened anew for every choice, since a chosen entry closes it.
        screen.findViewById(R.id.menu_articleshare_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The entries are found through the most recent popup window the application shows.
        ListView list = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(title)) {
                // performItemClick calls the list's item-click listener as a real tap would; the
                // looper is idled so that its effects, such as toasts, dialogs and started
                // activities, are in place before returning.
                list.performItemClick(list, i, list.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(title + " is not in the menu");
    }

    /** Tells the package manager of an app's activity that takes filter's intents (with scheme when not null). */
    private void install(ComponentName activity, IntentFilter filter, String scheme) throws Exception {
        // Implicit startActivity only matches filters carrying CATEGORY_DEFAULT, so without it the
        // installed app would not resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        // The activity is registered before its filter, because the filter is attached to a known
        // activity.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    private ClipDao clips() {
        // A new DAO on a new helper is built for every call; the state lives in the database_v2.db
        // file, not in the object.
        return ClipDatabaseDao_Factory.newInstance(new DateUtil(), null, new DatabaseHelper(app, "database_v2.db", null, new DateUtil(), 1));
    }

    /**
     * The search is depth-first and checks the root before its children, so the first match in
     * tree order is returned, or null if there is none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
