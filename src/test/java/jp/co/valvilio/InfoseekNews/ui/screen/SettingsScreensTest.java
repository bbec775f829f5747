/*
 * Drives the settings screens under Robolectric at a fixed phone-sized configuration. Each test
 * checks what a click writes to shared preferences or the local database, and which activity it
 * starts. Some tests begin from the program's launch through Launcher, with the StandInServer rule
 * serving news data; others build a settings activity straight from its intent. Started activities
 * never run by themselves: next() idles the main looper and pops the latest intent, and follow()
 * builds and resumes it. Loaders and writers finish on other threads, so await() polls conditions
 * while idling the looper instead of asserting at once.
 */
package jp.co.valvilio.InfoseekNews.ui.screen;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.co.valvilio.InfoseekNews.Launcher;
import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.StandInServer;
import jp.co.valvilio.InfoseekNews.cache.PublisherDaoFactory;
import jp.co.valvilio.InfoseekNews.cache.PublisherStore;
import jp.co.valvilio.InfoseekNews.cache.TopTabDaoFactory;
import jp.co.valvilio.InfoseekNews.cache.TopTabStore;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.ui.screen.browser.BrowserActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.keywordsearch.KeywordSearchActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.publisher.PublisherActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_main.MainSettingsActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_notifications.NotificationsSettingsActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.TabsSettingsActivity;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens' jobs, from the program's start against the stand-in news server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Preference files the screens write, read here directly to see what a click saved.
     */
    private final SharedPreferences user = app.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
    private final SharedPreferences config = app.getSharedPreferences("internal_configuration", Context.MODE_PRIVATE);
    /**
     * Firebase's own preference file; topicOperations reads its pending topic queue from it.
     */
    private final SharedPreferences topics = app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    /**
     * Runs the news server around each test so the launched top screen has data to show.
     */
    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void mainSettingsSavesTheClipSwitchOpensEachRowAndShowsTheVersion() throws Exception {
        Activity top = Launcher.open(null);
        // the top screen shows its clip button only while clipButtonEnabled (TopActivity.updateClipButton); the
        // stand-in's topics fit on one screen, so the list's end is reached and the button is hidden either way
        assertTrue((Boolean) ReflectionHelpers.getField(top, "clipButtonEnabled"));
        // The click only records the start of the main settings screen; follow then builds it.
        top.findViewById(R.id.settings_button).performClick();
        Activity settings = follow(MainSettingsActivity.class);
        assertTrue(Launcher.texts(settings.getWindow().getDecorView()).contains("2.3.3"));

        SwitchCompat clip = settings.findViewById(R.id.settings_topclipfloatingbutton_switch);
        assertTrue(clip.isChecked());
        // The switch writes its preference at once. The true default in the read makes the check
        // fail if no false was stored.
        clip.performClick();
        assertFalse(user.getBoolean("top.show_floating_clip_button", true));

        // Each row is clicked on the same settings activity. follow pops one started intent per
        // click and checks its target type.
        click(settings, R.id.settings_notificationssettings_button);
        follow(NotificationsSettingsActivity.class);
        click(settings, R.id.settings_tabssettings_button);
        assertEquals("tabs_display_settings", follow(TabsSettingsActivity.class).getIntent().getStringExtra("landing_page"));
        click(settings, R.id.settings_faq_button);
        assertEquals("https://faq.portal.example/category/portal/search", follow(BrowserActivity.class).getIntent().getStringExtra("url"));
        click(settings, R.id.settings_otherapplications_button);
        assertEquals("https://www.company.example/sitemap/sp/app.html", follow(BrowserActivity.class).getIntent().getStringExtra("url"));
        click(settings, R.id.settings_share_twitter_button);
        assertTrue(next().getDataString().startsWith("https://twitter.com/intent/tweet?text="));

        // back on the same top screen, which reads the switch when it starts again: no clip button
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(top);
        assertFalse((Boolean) ReflectionHelpers.getField(top, "clipButtonEnabled"));
    }

    @Test
    public void sharingWithoutLineOffersItsInstallationAndWithoutFacebookSharesInTheBrowser() {
        // a device with a browser only: starting an activity nothing answers fails, as on Android
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        click(settings, R.id.settings_share_line_button);
        shadowOf(Looper.getMainLooper()).idle();
        // The screen shows its install offer as a tagged dialog fragment, looked up only after the
        // looper is idled.
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("line_application_installation_dialog") != null);
        click(settings, R.id.settings_share_facebook_button);
        // No Facebook app resolves, so the share goes out as an https sharer link, which the
        // browser answers.
        assertTrue(next().getDataString().startsWith("https://www.facebook.com/sharer/sharer.php?u="));
    }

    @Test
    public void notificationSettingsSaveEachChoiceAndFollowWithTheTopicSubscriptions() throws Exception {
        Activity screen = Robolectric.buildActivity(NotificationsSettingsActivity.class).setup().get();
        List<String> shown = Launcher.texts(screen.getWindow().getDecorView());
        // The default distribution times are shown before anything changes.
        assertTrue(shown.containsAll(Arrays.asList("8:00", "12:00", "17:00")));
        // Android 10 and later have no lock screens of the app: the switch is not shown
        assertFalse(screen.findViewById(R.id.settings_lockscreen_switch).isShown());

        screen.findViewById(R.id.background_news_alert_switch).performClick();
        // The true default makes the check fail unless false was actually written.
        assertFalse(user.getBoolean("notifications.breaking_news.enable", true));
        choose(screen, R.id.settings_morningalert, "9:00");
        // The dialog label 9:00 is stored zero-padded as 09:00.
        assertEquals("09:00", user.getString("notifications.morning_news.distribution_time", null));
        choose(screen, R.id.settings_noon_alert, "オフ");
        // The off label stores an empty string, not a missing key; the null default would make a
        // missing key fail.
        assertEquals("", user.getString("notifications.noon_news.distribution_time", null));
        SwitchCompat all = screen.findViewById(R.id.settings_alert_on_switch);
        all.performClick();
        assertFalse(user.getBoolean("notifications.all.enable", true));
        // With all notifications off, the per-time blocks are disabled.
        assertFalse(screen.findViewById(R.id.settings_eveningalert).isEnabled());
        all.performClick();
        // A false default here, so the check passes only if true was written back.
        assertTrue(user.getBoolean("notifications.all.enable", false));

        // the program's start subscribes breaking news and converts the daily topics; opening the
        // screen applies the stored settings, which subscribes them again
        assertEquals(Arrays.asList("S!breaking_news", "S!morning_news.0800jst", "S!noon_news.1200jst",
                        "S!evening_news.1700jst", "S!breaking_news", "S!morning_news.0800jst", "S!noon_news.1200jst",
                        "S!evening_news.1700jst", "S!breaking_news", "U!breaking_news", "U!morning_news.0800jst", "S!morning_news.0900jst",
                        "U!noon_news.1200jst", "U!breaking_news", "U!morning_news.0900jst", "U!evening_news.1700jst",
                        "S!morning_news.0900jst", "S!evening_news.1700jst"),
                topicOperations());
    }

    @Test
    public void withTheSystemsNotificationsOffTheDialogLeadsToTheAppsSystemSettings() {
        // With notifications off at the system level, the screen shows its dialog as soon as it is
        // set up.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        Robolectric.buildActivity(NotificationsSettingsActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The positive button starts the system's details page for this app, addressed by a
        // package: URI.
        Intent intent = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
    }

    @Test
    public void theLockScreenSwitchIsShownAndSavedBeforeAndroid10() {
        // SDK_INT is saved and restored in finally. Setting the static field changes it for every
        // later test in the same process.
        int sdk = Build.VERSION.SDK_INT;
        // Forcing Android 9 makes the screen show the lock-screen switch that later versions hide.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            Activity screen = Robolectric.buildActivity(NotificationsSettingsActivity.class).setup().get();
            SwitchCompat lockScreens = screen.findViewById(R.id.settings_lockscreen_switch);
            assertTrue(lockScreens.isShown());
            // The switch starts checked, and one click stores false.
            assertTrue(lockScreens.isChecked());
            lockScreens.performClick();
            assertFalse(user.getBoolean("notifications.show_lock_screens", true));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void tabSettingsReorderAndSwitchOffATabAndTheTopScreenShowsThem() throws Exception {
        Activity top = Launcher.open(null);
        top.findViewById(R.id.tab_settings_button).performClick();
        // The intent the tab settings button started is given to a controller, so the test can
        // drive pause, stop and destroy itself.
        ActivityController<TabsSettingsActivity> controller = Robolectric.buildActivity(TabsSettingsActivity.class, next()).setup();
        Activity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // More than three rows are needed because the test uses rows 1 to 3.
        await(() -> list.getChildCount() > 3);
        // Row texts in display order before any change. The expected tab order is derived from
        // them.
        List<String> before = Launcher.texts(list);
        // the second tab dragged by its handle below the third, the fourth switched off
        drag(list, row(list, before.get(1)).findViewById(R.id.tab_drag_handle), 1);
        row(list, before.get(3)).performClick();
        // Worked example: before [A, B, C, D, E], the drag gives [A, C, B, D, E], and switching D
        // off leaves [A, C, B, E].
        List<String> expected = new ArrayList<>(before);
        expected.add(2, expected.remove(1));
        expected.remove(before.get(3));

        // The changed flag is only awaited after the screen finishes and the controller has run
        // the rest of its lifecycle.
        screen.findViewById(R.id.menu_close_button).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        await(() -> config.getBoolean("settings.tab.changed", false));
        // back on the same top screen, which reloads its tabs when it starts again
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(top);
        TabLayout tabs = top.findViewById(R.id.tabs_view);
        // Waits for the flag to read false again and for the switched-off tab to be gone. This
        // keeps the test from reading tabs that are only half reloaded.
        await(() -> !config.getBoolean("settings.tab.changed", true) && !tabTitles(tabs).contains(before.get(3)));
        List<String> shown = tabTitles(tabs);
        // Compared as a prefix because the top screen may show tabs beyond those listed in the
        // settings.
        assertEquals(expected, shown.subList(0, expected.size()));
        assertFalse(shown.contains(before.get(3)));
    }

    @Test
    public void publisherSettingsBrowseByKanaRowAddAndRemoveAFavouriteAndOpenAPublisher() throws Exception {
        // This intent opens the tab settings on the publishers list, which is browsed by kana
        // section.
        Activity screen = openTabsSettings(TabsSettingsActivity.createPublishersTabIntent(app));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() > 0);
        // The publisher is absent from the first section shown and appears only under ま行.
        assertFalse(Launcher.texts(list).contains("みらい新聞"));
        selectSection(screen, "ま行");
        await(() -> Launcher.texts(list).equals(Arrays.asList("みらい新聞")));
        // The star mark adds the publisher to favourites.
        row(list, "みらい新聞").findViewById(R.id.favorite_state_mark).performClick();
        selectSection(screen, "お気に入り登録中の配信社");
        await(() -> Launcher.texts(list).contains("みらい新聞"));
        // kept: the screen opened again lists it among the favourites
        screen.finish();
        // A fresh activity shows the favourite was saved, not just held in the first screen's
        // state.
        Activity again = openTabsSettings(TabsSettingsActivity.createPublishersTabIntent(app));
        RecyclerView favourites = again.findViewById(R.id.recycler_view);
        await(() -> Launcher.texts(favourites).contains("みらい新聞"));

        row(favourites, "みらい新聞").performClick();
        Intent publisher = next();
        assertEquals(PublisherActivity.class.getName(), publisher.getComponent().getClassName());
        // The row opens that publisher by id. The same id 1 is later looked for among the stored
        // favourites.
        assertEquals(1, publisher.getIntExtra("publisher_id", 0));
        // the only favourite removed, the notice row takes its place
        NotifiedCount notified = new NotifiedCount(favourites);
        row(favourites, "みらい新聞").findViewById(R.id.unfavorite_icon).performClick();
        await(() -> Launcher.texts(favourites).contains("お気に入り登録中の配信社はありません"));
        // Fails if the adapter's removal and insert notifications do not add up to its final
        // count.
        notified.check();
        again.finish();
        // the removal is written in the background; the screen opened again reads the store
        PublisherStore store = PublisherDaoFactory.create(new DateUtil(), null, new DatabaseHelper(app, "database_v2.db", null, new DateUtil(), 1));
        // The screen is reopened only after the write lands, so it cannot read the old favourites.
        await(() -> !store.getFavoriteIds().contains(1));
        RecyclerView third = openTabsSettings(TabsSettingsActivity.createPublishersTabIntent(app)).findViewById(R.id.recycler_view);
        await(() -> third.getChildCount() > 0);
        assertFalse(Launcher.texts(third).contains("みらい新聞"));
    }

    @Test
    public void keywordSettingsListRemoveAndOpenKeywordsAndOpenTheSearch() throws Exception {
        // Keywords are put into the store before the screen loads them.
        TopTabStore store = tabStore();
        store.addKeyword("tennis");
        store.addKeyword("golf");
        ActivityController<TabsSettingsActivity> controller = Robolectric.buildActivity(TabsSettingsActivity.class,
                TabsSettingsActivity.createKeywordTabsIntent(app)).setup();
        Activity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> Launcher.texts(list).containsAll(Arrays.asList("tennis", "golf")));

        // The registered mark removes the keyword. The store is polled because the removal is
        // written off the main thread.
        row(list, "tennis").findViewById(R.id.registered_state_mark).performClick();
        await(() -> store.getKeywords().equals(Arrays.asList("golf")));
        row(list, "golf").performClick();
        Intent keyword = next();
        assertEquals(KeywordSearchActivity.class.getName(), keyword.getComponent().getClassName());
        assertEquals("golf", keyword.getStringExtra("search_string"));
        // The search field opens the search with an empty query.
        screen.findViewById(R.id.search_block_fakesearchinput).performClick();
        assertEquals("", next().getStringExtra("search_string"));
        // a keyword added in the search is listed on the way back
        controller.pause().stop();
        store.addKeyword("judo");
        controller.restart().resume();
        await(() -> Launcher.texts(list).containsAll(Arrays.asList("golf", "judo")));

        // the last keyword removed, the placeholder row takes its place
        NotifiedCount notified = new NotifiedCount(list);
        row(list, "golf").findViewById(R.id.registered_state_mark).performClick();
        // Half a second between removals lets the first removal's notifications settle before the
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        row(list, "judo").findViewById(R.id.registered_state_mark).performClick();
        // The placeholder replaces the rows once both keywords are gone; check then compares the
        // notifications with the adapter's count.
        await(() -> Launcher.texts(list).equals(Arrays.asList("登録中のキーワードはありません")));
        notified.check();
    }

    @Test
    public void favouritesAndKeywordsStopAtTheirLimits() throws Exception {
        // Five stored keywords reach the limit: the search does not open and a toast explains why.
        TopTabStore store = tabStore();
        for (String keyword : Arrays.asList("a", "b", "c", "d", "e")) {
            store.addKeyword(keyword);
        }
        Activity keywords = openTabsSettings(TabsSettingsActivity.createKeywordTabsIntent(app));
        RecyclerView keywordList = keywords.findViewById(R.id.recycler_view);
        await(() -> keywordList.getChildCount() == 5);
        keywords.findViewById(R.id.search_block_fakesearchinput).performClick();
        assertEquals("これ以上キーワードは登録できません", ShadowToast.getTextOfLatestToast());
        // Null shows that no search activity was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Activity screen = openTabsSettings(TabsSettingsActivity.createPublishersTabIntent(app));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() > 0);
        selectSection(screen, "ま行");
        await(() -> Launcher.texts(list).contains("みらい新聞"));
        // ten favourites already: the eleventh is refused and not kept
        ReflectionHelpers.callInstanceMethod(fragment(screen, "PublishersFragment"), "setFavoriteIds",
                ReflectionHelpers.ClassParameter.from(List.class, new ArrayList<>(Arrays.asList(11, 12, 13, 14, 15, 16, 17, 18, 19, 20))));
        // Idled so anything the update posts runs before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        row(list, "みらい新聞").findViewById(R.id.favorite_state_mark).performClick();
        assertEquals("これ以上お気に入り配信社は登録できません", ShadowToast.getTextOfLatestToast());
        selectSection(screen, "お気に入り登録中の配信社");
        // The refused publisher must not appear among the favourites.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Launcher.texts(list).contains("みらい新聞"));
    }

    // helpers

    private Activity openTabsSettings(Intent intent) {
        // Builds the activity for the intent and takes it through create, start and resume.
        return Robolectric.buildActivity(TabsSettingsActivity.class, intent).setup().get();
    }

    /**
     * Returns the first fragment in the support fragment manager whose class has this simple name,
     * and fails the test if none does.
     */
    private static Object fragment(Activity activity, String simpleName) {
        for (androidx.fragment.app.Fragment fragment : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals(simpleName)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + simpleName);
    }

    private TopTabStore tabStore() {
        // The keyword store over database_v2.db that tests write to and read from directly.
        return TopTabDaoFactory.create(new DateUtil(), new DatabaseHelper(app, "database_v2.db", null, new DateUtil(), 1));
    }

    /**
     * Selects every entry whose label equals the title, normally one, then idles so the selection
     * listener's reload runs. A title that is absent selects nothing and leaves the section as it
     * was.
     */
    private static void selectSection(Activity screen, String title) {
        Spinner sections = screen.findViewById(R.id.selection_block_dropdown);
        for (int i = 0; i < sections.getCount(); i++) {
            if (title.equals(sections.getItemAtPosition(i))) {
                sections.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the entry with the given label in the time dialog the block opens. */
    private static void choose(Activity screen, int block, String label) {
        // The click opens the dialog; idling lets it show before getLatestDialog reads it.
        screen.findViewById(block).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView items = dialog.getListView();
        // Labels are compared by toString, and the click passes i as both position and id.
        for (int i = 0; i < items.getCount(); i++) {
            if (label.equals(items.getItemAtPosition(i).toString())) {
                items.performItemClick(items.getChildAt(i), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row (list child) that shows the given text. */
    private static View row(ViewGroup list, String text) {
        // Each child's texts are matched exactly, and the first child showing the text is
        // returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Launcher.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Drags by its handle the row below by the given number of rows, with touch events. */
    private static void drag(RecyclerView list, View handle, int rows) {
        // Coordinates are taken relative to the list, since the events go to it, and aim at the
        // centre of the handle.
        int[] at = new int[2];
        int[] origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        // The row count times the height of the handle's parent, plus 4 px to cross the boundary.
        // For one 100 px row, the finger moves 104 px.
        float distance = rows * ((View) handle.getParent()).getHeight() + 4;
        // All events share this down time, as one gesture requires.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of a tenth each, with 20 ms of looper time between them, let the list's touch
        // handling follow a gradual drag rather than a jump.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + distance * step / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + distance, 0));
        // Half a second of looper time lets the drop and the resulting reorder finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The activity started last, of the given type, started and resumed. */
    private static Activity follow(Class<? extends Activity> type) {
        // next idles first so a click's posted start is recorded. The assertion fails if the
        // latest started activity is of another type.
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Each call consumes the intent it returns, and returns null when nothing was started.
     */
    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (at most 10 s): background work runs on its own threads. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each pass idles the main looper for 20 ms of simulated time, then sleeps 10 ms of real
        // time so other threads progress. The 10 s deadline is measured in real time.
        for (long deadline = System.currentTimeMillis() + 10000; System.currentTimeMillis() < deadline; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /**
     * The topic operations (S!topic, U!topic) Firebase Messaging queues until its server has taken
     * them, once the last one expected is queued.
     */
    private List<String> topicOperations() throws InterruptedException {
        // Waits until the queue ends with the last expected operation. String.split drops trailing
        // empty strings, so the closing comma adds no element.
        await(() -> topics.getString("topic_operation_queue", "").endsWith(",S!evening_news.1700jst,"));
        return Arrays.asList(topics.getString("topic_operation_queue", "").split(","));
    }

    private static List<String> tabTitles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Titles come from each tab's custom view; a tab showing several texts adds them all.
            titles.addAll(Launcher.texts(tabs.getTabAt(i).getCustomView()));
        }
        return titles;
    }
}
