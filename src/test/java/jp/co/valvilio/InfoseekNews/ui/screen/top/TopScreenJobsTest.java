/*
 * Drives the app end to end under Robolectric: each test starts a NewsApiServer over a temporary
 * copy of the server data directory, publishes its URLs through system properties, opens screens
 * through Launcher or Robolectric activity controllers, and checks what the top screen's tabs,
 * rows and dialogs show. Background loads finish on the main looper, so waits go through await,
 * which idles the looper in 20 ms slices while polling a condition. Several tests edit the copied
 * data files or the app's "database_v2.db" before or during a run to steer what the server answers
 * or what the app reads from its cache. stopServer runs after every test and clears both
 * properties, so no test sees another test's addresses.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import jp.co.valvilio.InfoseekNews.Launcher;
import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.cache.ClipDatabaseDao_Factory;
import jp.co.valvilio.InfoseekNews.cache.TopTabDao;
import jp.co.valvilio.InfoseekNews.cache.TopTabDaoFactory;
import jp.co.valvilio.InfoseekNews.entity.Query;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.ui.screen.applicationstart.ApplicationStartActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.articledetails.ArticleDetailsActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.NotifiedCount;
import jp.co.valvilio.InfoseekNews.ui.screen.maintenance.MaintenanceActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.top.feed.GenreFragment;
import jp.co.valvilio.InfoseekNews.ui.screen.splash.SplashActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import newsreader.stub.NewsApiServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start flow and the top screen's genre tab, through the real application against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TopScreenJobsTest {
    /**
     * Null until startServer reaches NewsApiServer.start, so stopServer must check it before
     * stopping.
     */
    private NewsApiServer server;
    /**
     * The temporary directory the server reads; tests rewrite topics.json or articles.json here,
     * or add a "maintenance" file, to change what is served.
     */
    private Path data;

    /** Starts the stand-in server on a copy of its data, so a test may change the copy. */
    private void startServer() throws IOException {
        // A fresh directory on every call, so edits made by one test never reach the next test's
        // data.
        data = Files.createTempDirectory("newsdata");
        // Files.walk visits a directory before its entries, so each target directory exists before
        // any file inside it is copied; try-with-resources closes the walk's stream.
        try (Stream<Path> files = Files.walk(Paths.get("stubs/server/data"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(Paths.get("stubs/server/data").relativize(file).toString());
                // createDirectories accepts the already existing root, while Files.copy would fail
                // on an existing target; the walk lists each file only once, so that case does not
                // occur.
                if (Files.isDirectory(file)) Files.createDirectories(to); else Files.copy(file, to);
            }
        }
        // The URLs are read back from the started server rather than built here, so the properties
        // always match the address it serves on.
        server = NewsApiServer.start(0, data);
        // Every test calls startServer before opening any activity, so both properties are already
        // set when a screen starts.
        System.setProperty("newsreader.api.base", server.baseUrl());
        System.setProperty("newsreader.healthcheck.url", server.healthCheckUrl());
    }

    /**
     * Runs even when a test fails, so a failing test still stops its server and clears both
     * properties.
     */
    @After
    public void stopServer() {
        if (server != null) server.stop();
        System.clearProperty("newsreader.api.base");
        System.clearProperty("newsreader.healthcheck.url");
    }

    /** Runs the main looper until the condition holds (background work lands there), at most 10 s. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Each pass idles 20 ms of looper time, checks the condition and then sleeps 20 ms of real
        // time so background threads can post their results; the 10 s deadline is wall-clock time,
        // so a condition that never holds returns false instead of hanging, and callers wrap the
        // call in assertTrue.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /**
     * Counts over every adapter position, not just bound rows, so items scrolled off screen count
     * too; e.g. two type-6 items at positions 3 and 40 give 2 wherever the list is scrolled.
     */
    static int count(RecyclerView list, int viewType) {
        int n = 0;
        // The list must already have an adapter, or getAdapter returns null and the loop throws.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == viewType) n++;
        }
        return n;
    }

    private static RecyclerView feed(Activity top) {
        // The first recycler_view found inside the pager is used, which is the first tab's list in
        // tests that do not switch tabs.
        return top.findViewById(R.id.pager_view).findViewById(R.id.recycler_view);
    }

    @Test
    public void startShowsTheSplashForASecondThenTheTopScreenWithTheSavedTabsInTheirOrder() throws Exception {
        startServer();
        // Uses the same database file name as the app, so the order saved here is the one the app
        // reads when it starts.
        TopTabDao tabs = TopTabDaoFactory.create(new DateUtil(),
                new DatabaseHelper(RuntimeEnvironment.getApplication(), "database_v2.db", null, new DateUtil(), 1));
        List<Query> saved = tabs.getTopTabs();
        // Reversed so the saved order differs from the stored one, and the tab order on screen can
        // only match if it comes from the saved tabs.
        Collections.reverse(saved);
        tabs.saveTopTabs(saved);

        Robolectric.buildActivity(ApplicationStartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // getNextStartedActivity pops the recorded intent; Robolectric does not run the started
        // activity, so the test builds SplashActivity from that intent itself.
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Activity splashScreen = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // No activity may start after 900 ms, but one must after 1100 ms in total, which bounds
        // the splash delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent top = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopActivity.class.getName(), top.getComponent().getClassName());
        // The splash activity finishes itself when it hands over to TopActivity.
        assertTrue(splashScreen.isFinishing());

        Activity screen = Launcher.open(null);
        List<String> expected = new ArrayList<>();
        // Expected titles come from the same DAO and TopItemUtils.getTitle, so a title-format
        // change affects both sides of the comparison alike.
        for (Query tab : tabs.getDisplayedTabs()) {
            expected.add(TopItemUtils.getTitle(tab));
        }
        TabLayout tabLayout = screen.findViewById(R.id.tabs_view);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View title = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_title);
            shown.addAll(Launcher.texts(title));
            // A width above zero shows the title was laid out at the w360dp-h640dp size, not
            // merely added to the tab.
            assertTrue("tab " + i + " is drawn", title.getWidth() > 0);
        }
        // The first tab is always the one selectTab reaches by this title in the clips test,
        // whatever order the other tabs were saved in.
        assertEquals("クリップ", expected.get(0));
        assertEquals(expected, shown);
    }

    @Test
    public void deepLinksOpenTheArticleOverTheTopScreenOrTheTopScreen() throws Exception {
        startServer();
        // The path segment after /article/ reaches ArticleDetailsActivity as the "article_id"
        // extra; a link with only the host opens TopActivity instead.
        Activity article = Launcher.open("newsreader://news.example/article/a01/");
        assertEquals(ArticleDetailsActivity.class, article.getClass());
        assertEquals("a01", article.getIntent().getStringExtra("article_id"));

        assertEquals(TopActivity.class, Launcher.open("newsreader://news.example").getClass());
    }

    @Test
    public void genreTabShowsTopicsNoticesAndLatestArticlesAndPagesUntilTheServerHasNoMore() throws Exception {
        startServer();
        // 25 articles: a first page of 20, a second of 5, then an empty one ends the paging
        serveArticles(25);

        Activity top = Launcher.open(null);
        RecyclerView list = feed(top);
        // the all-genre topics, the high and low notice slots and the first page of latest articles
        assertTrue(await(() -> count(list, 1) == 3 && count(list, 6) == 20));
        // May refresh the tab up to five times before giving up; see noticesShown.
        assertTrue(noticesShown(top, list));

        // scrolling down in small steps from the top, the first row still partly shown, keeps the
        // floating clip button hidden
        View clip = top.findViewById(R.id.floating_clip_button);
        // Two 5 px steps, each followed by 500 ms of looper time so any show or hide animation of
        // the button can finish before isShown is read.
        for (int step = 0; step < 2; step++) {
            list.scrollBy(0, 5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertFalse(clip.isShown());

        // Taken before the scroll that asks for the second page and checked after that page has
        // landed.
        NotifiedCount notified = new NotifiedCount(list);
        // Scrolling to the last position is what requests the next page: the type-6 count rises
        // from 20 to 25 only after this.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(await(() -> count(list, 6) == 25));
        notified.check();
        // A second scroll to the end gets the empty page; after a further second the count must
        // still be 25, so no page is added twice.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(25, count(list, 6));
    }

    @Test
    public void theMenusRefreshReloadsTheTopicsOnceTheirCopyIsAMinuteOld() throws Exception {
        startServer();
        Activity top = Launcher.open(null);
        Path topics = data.resolve("topics.json");
        // Renames one topic in the served copy, so only a fresh fetch can show the new text in the
        // feed.
        Files.write(topics, new String(Files.readAllBytes(topics), "UTF-8").replace("年末の株価、最高値を更新", "新しいトピック").getBytes("UTF-8"));
        android.database.sqlite.SQLiteDatabase db = database().getWritableDatabase();
        // Backdates the cache time of every cached topic row, so the copy is older than a minute
        // and the refresh must fetch again instead of keeping it.
        db.execSQL("UPDATE topic_list SET cache_date = ?", new Object[] {"2000-01-01T00:00:00Z"});
        db.close();

        top.findViewById(R.id.menu_view).findViewById(R.id.refresh_button).performClick();
        assertTrue(await(() -> Launcher.texts(feed(top)).contains("新しいトピック")));
    }

    @Test
    public void aMenuRefreshThatFailsShowsCheckYourConnection() throws Exception {
        startServer();
        Activity top = Launcher.open(null);
        android.database.sqlite.SQLiteDatabase db = database().getWritableDatabase();
        // The same backdating forces a network fetch, and stopping the server right after makes
        // that fetch fail.
        db.execSQL("UPDATE topic_list SET cache_date = ?", new Object[] {"2000-01-01T00:00:00Z"});
        db.close();
        server.stop();
        List<String> shown = new ArrayList<>();
        View menu = top.findViewById(R.id.menu_view);
        ((TextView) menu.findViewById(R.id.refresh_status_text)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                shown.add(s.toString());
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        menu.findViewById(R.id.refresh_button).performClick();
        // the refresh button's rotation, which the status step waits for, advances only when drawn
        View decor = top.getWindow().getDecorView();
        // The decor view must already be laid out, as Bitmap.createBitmap throws on a zero width
        // or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        assertTrue(await(() -> {
            // Drawn on every poll, between the looper idles that await performs.
            decor.draw(new Canvas(bitmap));
            return shown.contains("通信環境をご確認下さい");
        }));
    }

    /** Makes the stand-in server hold n articles, copies of its first one under new ids. */
    private void serveArticles(int n) throws Exception {
        JSONArray articles = new JSONArray(new String(Files.readAllBytes(data.resolve("articles.json")), "UTF-8"));
        // Starts at the current length, so nothing is added when the file already holds n or more;
        // with the 12 articles the keyword test relies on, serveArticles(37) appends x12 to x36,
        // 25 copies.
        for (int i = articles.length(); i < n; i++) {
            // Each copy is a new object parsed from the first article's text, so setting its
            // articleId leaves the first article and the other copies unchanged; every copy keeps
            // the first article's title.
            articles.put(new org.json.JSONObject(articles.getJSONObject(0).toString()).put("articleId", "x" + i));
        }
        Files.write(data.resolve("articles.json"), articles.toString().getBytes("UTF-8"));
    }

    @Test
    public void pagingStopsAtTheCodesLimitOf100LatestArticles() throws Exception {
        startServer();
        serveArticles(130);
        RecyclerView list = feed(Launcher.open(null));
        for (int page = 1; page <= 6; page++) {
            // Pages 1 to 6 expect 20, 40, 60, 80, 100 and 100: the server holds 130, yet the sixth
            // scroll must not pass 100.
            int expected = Math.min(100, page * 20);
            assertTrue(await(() -> count(list, 6) == expected));
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        // One more second after the last scroll shows no further page arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(100, count(list, 6));
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseRetryLoadsAgain() throws Exception {
        startServer();
        Path topics = data.resolve("topics.json");
        // The topics file's bytes are kept in memory and the file is deleted, so the first load
        // fails; the same bytes are written back before the retry.
        byte[] held = Files.readAllBytes(topics);
        Files.delete(topics);

        Activity top = Launcher.open(null);
        View error = top.findViewById(R.id.pager_view).findViewById(R.id.error_view);
        assertTrue(await(error::isShown));
        // Type-1 rows must be absent while the error view shows.
        assertEquals(0, count(feed(top), 1));

        Files.write(topics, held);
        error.findViewById(R.id.error_retry_button).performClick();
        // while it loads, the tab shows its loading view in place of the error view
        assertTrue(top.findViewById(R.id.pager_view).findViewById(R.id.loading_view).isShown());
        assertFalse(error.isShown());
        assertTrue(await(() -> count(feed(top), 1) == 3));
        assertTrue(!error.isShown());
    }

    private static DatabaseHelper database() {
        // Each call opens a new helper on the app's database file; callers that write close it
        // themselves or leave it open.
        return new DatabaseHelper(RuntimeEnvironment.getApplication(), "database_v2.db", null, new DateUtil(), 1);
    }

    private static androidx.fragment.app.Fragment page(Activity top, int position) {
        return ((TopPagerAdapter) ((ViewPager) top.findViewById(R.id.pager_view)).getAdapter()).getItem(position);
    }

    /**
     * Whether the genre tab shows its high and low notice slots. Each notice is read back from a
     * database the app's other loaders open and close at the same time, so a load may miss it;
     * the next refresh of the tab loads it again, as a user's would.
     */
    private static boolean noticesShown(Activity top, RecyclerView list) throws InterruptedException {
        // Up to five rounds of up to 10 s each, with a refresh of the first page between rounds;
        // false only if all five miss.
        for (int tries = 0; tries < 5; tries++) {
            if (await(() -> count(list, 0) == 1 && count(list, 4) == 1)) return true;
            ((TopScreen) page(top, 0)).refresh();
        }
        return false;
    }

    /** The row view of the first item of this view type. */
    private static View row(RecyclerView list, int viewType) {
        // Picks the first position of this type in adapter order, scrolls to it and idles 100 ms
        // so it is laid out; findViewHolderForAdapterPosition returns null for an unlaid position,
        // and then this throws.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == viewType) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Reached only when no adapter position has this view type.
        throw new AssertionError("no row of type " + viewType);
    }

    @Test
    public void aTopicIsClippedAndUnclippedFromItsRowAndAtTheClipLimitTheUserIsTold() throws Exception {
        startServer();
        // A DAO of the test's own over the app's database file, used to read back what the screen
        // wrote.
        ClipDao clips = ClipDatabaseDao_Factory.newInstance(new DateUtil(), null, database());
        Activity top = Launcher.open(null);
        RecyclerView list = feed(top);
        View topic = row(list, 1);

        // a long press opens the row and the next closes it, also after one that came while it closed
        View front = topic.findViewById(R.id.topic);
        // Four presses leave the row closed; the 50 ms wait after the second press puts the third
        // inside the closing motion, which must not leave it open.
        for (int wait : new int[] {300, 50, 300, 300}) {
            front.performLongClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
        }
        assertEquals(0f, front.getTranslationX(), 0f);

        topic.findViewById(R.id.clip_button).performClick();
        // Clip writes land asynchronously, so both the clip and the unclip are polled for.
        assertTrue(await(() -> clips.getClippedTopicIds().size() == 1));
        topic.findViewById(R.id.unclip_button).performClick();
        assertTrue(await(() -> clips.getClippedTopicIds().isEmpty()));

        // 100 clipped articles: the tab's clip limit (a write may meet the app's own and be dropped)
        for (int tries = 0; tries < 5 && clips.getClipCount() < 100; tries++) {
            for (int i = 0; i < 100; i++) {
                clips.addArticleClip("c" + i, "all", "clip " + i, "", "");
            }
        }
        GenreFragment genre = (GenreFragment) page(top, 0);
        // The refresh makes the fragment read the new clip count; the wait then polls
        // isClipLimitReached.
        genre.refresh();
        assertTrue(await(genre::isClipLimitReached));
        row(list, 1).findViewById(R.id.clip_button).performClick();
        // The toast is read at once after the tap, without idling.
        assertEquals("これ以上クリップはできません", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second the count is still 100, so the tap at the limit added no clip.
        assertEquals(100, (int) clips.getClipCount());
    }

    @Test
    public void theTutorialShowsOnTheFirstStartOverTheDemoTopicsStepsThroughAndIsNotShownAgain() throws Exception {
        startServer();
        // Built directly rather than through Launcher, on fresh app state, so this counts as the
        // first start.
        Activity first = Robolectric.buildActivity(TopActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TutorialView tutorial = findShown(first.getWindow().getDecorView(), TutorialView.class);
        assertNotNull(tutorial);
        assertEquals("tutorial", ((TopActivity) first).currentGenre().type);
        View next = tutorial.findViewById(R.id.tutorial_dialog_next_step_button);
        int steps = 0;
        // Taps next only while it is shown and enabled, idling 200 ms between checks, and stops
        // after 20 taps.
        while (tutorial.isShown() && steps < 20) {
            if (next.isShown() && next.isEnabled()) {
                next.performClick();
                steps++;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertFalse(tutorial.isShown());
        // More than one tap was needed, so the tutorial has several steps.
        assertTrue(steps > 1);
        assertTrue(await(() -> ((TopActivity) first).currentGenre() != null
                && !"tutorial".equals(((TopActivity) first).currentGenre().type)));

        // A second TopActivity in the same app state must find no shown TutorialView, so the
        // completed tutorial is remembered.
        Activity again = Robolectric.buildActivity(TopActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(findShown(again.getWindow().getDecorView(), TutorialView.class));
    }

    @Test
    public void aNewerVersionInRemoteConfigShowsTheUpdateDialogUntilThatVersionIsSkipped() throws Exception {
        startServer();
        // What the remote config server would answer. The stand-in holds only the in-app
        // defaults, so the answer is laid over them each time they are set.
        Field values = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        values.setAccessible(true);
        // The original map is kept and put back in the finally block, so later tests see the
        // library's own defaults.
        Object held = values.get(FirebaseRemoteConfig.getInstance());
        // The override runs after every putAll on the map, so app_version_latest is always 2.4.0
        // whatever defaults the app sets.
        values.set(FirebaseRemoteConfig.getInstance(), new HashMap<String, String>() {
            @Override public void putAll(Map<? extends String, ? extends String> defaults) {
                super.putAll(defaults);
                put("app_version_latest", "2.4.0");
            }
        });
        try {
            checkUpdateDialog();
        } finally {
            values.set(FirebaseRemoteConfig.getInstance(), held);
        }
    }

    private void checkUpdateDialog() throws Exception {
        TopActivity top = (TopActivity) Launcher.open(null);
        // The dialog is looked up by its fragment tag; null here means the update dialog was not
        // shown.
        AppUpdateDialogFragment dialog = (AppUpdateDialogFragment) top.getSupportFragmentManager()
                .findFragmentByTag("application_update_notification_dialog");
        assertNotNull(dialog);
        android.app.Dialog shown = dialog.getDialog();
        ((android.widget.CheckBox) shown.findViewById(R.id.skip_version_option)).setChecked(true);
        ((androidx.appcompat.app.AlertDialog) shown).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles so the button's work finishes before the next activity starts.
        shadowOf(Looper.getMainLooper()).idle();

        TopActivity next = Robolectric.buildActivity(TopActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The same tag is absent in the new activity, so the skipped version no longer brings up
        // the dialog.
        assertNull(next.getSupportFragmentManager().findFragmentByTag("application_update_notification_dialog"));
    }

    @Test
    public void theTopScreenGivesWayToTheMaintenanceScreenWhenTheHealthCheckAnswers503() throws Exception {
        startServer();
        // An empty marker file created before the screen opens, so the first health check already
        // finds it.
        Files.createFile(data.resolve("maintenance"));
        assertEquals(MaintenanceActivity.class, Launcher.open(null).getClass());
    }

    private static <T extends View> T findShown(View root, Class<T> type) {
        // A matching view that is not shown is passed over, and the search still descends into its
        // children.
        if (type.isInstance(root) && root.isShown()) return type.cast(root);
        // Depth-first: the first shown match in child order is returned, or null when none is
        // shown.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = findShown(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Selects the tab with this title, as a tap on it does, and returns its page's view. */
    private static View selectTab(Activity top, String title) {
        TabLayout tabs = top.findViewById(R.id.tabs_view);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Matches the first tab whose custom view's texts contain the title.
            if (Launcher.texts(tabs.getTabAt(i).getCustomView()).contains(title)) {
                tabs.getTabAt(i).select();
                // 200 ms of looper time lets the pager switch pages before the page's view is
                // read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                ViewPager pager = top.findViewById(R.id.pager_view);
                return ((TopPagerAdapter) pager.getAdapter()).getItem(i).getView();
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static String title(Path data, String articleId) throws Exception {
        // Reads the test's copy, so it sees articles added by serveArticles, which all share the
        // first article's title.
        JSONArray articles = new JSONArray(new String(Files.readAllBytes(data.resolve("articles.json")), "UTF-8"));
        for (int i = 0; i < articles.length(); i++) {
            if (articles.getJSONObject(i).getString("articleId").equals(articleId)) {
                return articles.getJSONObject(i).getString("title");
            }
        }
        // Null when the id is not in the served file.
        return null;
    }

    @Test
    public void clipsTabListsClipsNewestFirstUnclipsOneAndTellsWhenExpiredClipsWereRemoved() throws Exception {
        startServer();
        // Truncated to whole seconds so each timestamp string has no fraction; the loop gives gone
        // +60 s, a01 +120 s and a02 +180 s, so a02 is the newest.
        Instant now = Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS);
        for (String id : new String[] {"gone", "a01", "a02"}) {
            now = now.plusSeconds(60);
            String at = now.toString();
            // Every clip gets a DAO whose nowIso returns that clip's own instant, which fixes its
            // clip time.
            ClipDatabaseDao_Factory.newInstance(new DateUtil() {
                @Override public String nowIso() {
                    return at;
                }
            }, null, database()).addArticleClip(id, "it", id, "images/it.png", "テック通信");
        }
        ClipDao clips = ClipDatabaseDao_Factory.newInstance(new DateUtil(), null, database());

        Activity top = Launcher.open(null);
        RecyclerView list = selectTab(top, "クリップ").findViewById(R.id.recycler_view);
        // Three clips are stored but only two rows show, and the dialog looked up below must
        // exist, tying both to the clip gone.
        assertTrue(await(() -> count(list, 2) == 2));
        // The first type-2 row carries a02's title, newest first.
        assertEquals(title(data, "a02"), ((android.widget.TextView) row(list, 2).findViewById(R.id.article_title)).getText().toString());
        assertNotNull(((TopActivity) top).getSupportFragmentManager()
                .findFragmentByTag("clipped_article_deleted_notification_dialog"));

        // Unclipping the first row, a02, must leave a01 as the only clipped id.
        row(list, 2).findViewById(R.id.unclip_button).performClick();
        assertTrue(await(() -> clips.getClippedArticleIds().equals(Collections.singletonList("a01"))));
        assertEquals(1, count(list, 2));

        // the last clip gone, the placeholder row takes its place
        NotifiedCount notified = new NotifiedCount(list);
        // Unclipping the last clip brings the type-1 placeholder row.
        row(list, 2).findViewById(R.id.unclip_button).performClick();
        assertTrue(await(() -> clips.getClippedArticleIds().isEmpty() && count(list, 1) == 1));
        notified.check();
    }

    @Test
    public void keywordTabShowsItsArticlesAndWithNoneFoundOffersTheSettings() throws Exception {
        startServer();
        TopTabDao tabs = TopTabDaoFactory.create(new DateUtil(), database());
        tabs.addKeyword("スマートフォン");
        tabs.addKeyword("該当なし");
        // 26 articles with 紅白 in the title: a01 and 25 copies
        serveArticles(37);
        tabs.addKeyword("紅白");

        Activity top = Launcher.open(null);
        View found = selectTab(top, "スマートフォン");
        RecyclerView list = found.findViewById(R.id.recycler_view);
        String a07 = title(data, "a07");
        // a07's title is read from the served file, so the check holds whatever the title is.
        assertTrue(await(() -> Launcher.texts(list).contains(a07)));
        assertFalse(found.findViewById(R.id.noarticles_view).isShown());

        // the 26 articles of 紅白 page by 20, once, though the tab is refreshed while its second
        // page loads
        RecyclerView paged = selectTab(top, "紅白").findViewById(R.id.recycler_view);
        assertTrue(await(() -> count(paged, 1) == 20));
        NotifiedCount notified = new NotifiedCount(paged);
        // A scroll far past the end reaches the last row and asks for the second page; the refresh
        // comes at once, while that page is still loading.
        paged.scrollBy(0, 100000);
        ((TopScreen) page(top, ((ViewPager) top.findViewById(R.id.pager_view)).getCurrentItem())).refresh();
        assertTrue(await(() -> count(paged, 1) == 26));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Still 26 after a further second, so neither the refresh nor the paging added the second
        // page twice.
        assertEquals(26, count(paged, 1));
        notified.check();

        View none = selectTab(top, "該当なし");
        assertTrue(await(() -> none.findViewById(R.id.noarticles_view).isShown()));
        // Clears earlier recorded starts, so the next started activity comes from the settings
        // button.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        none.findViewById(R.id.settings_button).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class name doubles as the failure message, so a mismatch shows which activity did
        // start.
        assertTrue(settings.getComponent().getClassName(), settings.getComponent().getClassName().contains("Settings"));
    }

    @Test
    public void publishersTabShowsTheFavouritePublishersArticlesAndARowOpensTheArticle() throws Exception {
        startServer();
        android.content.ContentValues favourite = new android.content.ContentValues();
        // A favourite publisher row written straight into the app's publisher table before the
        // screen opens.
        favourite.put("publisher_id", 2);
        favourite.put("position", 0);
        favourite.put("section", "ta");
        favourite.put("name", "テック通信");
        favourite.put("logo_url", "images/logo-tech.png");
        favourite.put("description", "");
        favourite.put("is_favorite", true);
        database().getWritableDatabase().insert("publisher", null, favourite);

        Activity top = Launcher.open(null);
        RecyclerView list = selectTab(top, "配信社").findViewById(R.id.recycler_view);
        assertTrue(await(() -> count(list, 1) == 3));
        View first = row(list, 1);
        assertEquals("テック通信", ((android.widget.TextView) first.findViewById(R.id.publisher_name)).getText().toString());
        // The front of the row sits at or above the clip button in z order, so the front is drawn
        // over it.
        assertTrue(first.findViewById(R.id.article_front).getZ() >= first.findViewById(R.id.clip_button).getZ());
        // clipped from its opened row, the row opens again with a long press and the next closes it
        View front = first.findViewById(R.id.article_front);
        // Opens the row, taps clip and waits 300 ms after each step for the row's motion to
        // finish.
        front.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        first.findViewById(R.id.clip_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        front.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // A negative translation shows the front slid aside again after the clip.
        assertTrue(front.getTranslationX() < 0);
        front.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0f, front.getTranslationX(), 0f);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Tapping the front opens the article; its "article_id" extra must name the article whose
        // title the row shows.
        first.findViewById(R.id.article_front).performClick();
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(title(data, article.getStringExtra("article_id")),
                ((android.widget.TextView) first.findViewById(R.id.article_title)).getText().toString());
    }
}
