/*
 * Tests keyword search, keyword top tabs and publisher screens against a NewsApiServer started for
 * each test. That server runs on a temp copy of stubs/server/data, extended with 25 serial
 * articles and eight cloned publishers. The app finds the server through system properties that
 * are set before each test and cleared after it. Asynchronous loads are waited on with await,
 * which idles the main looper until a condition holds, and tab, keyword and favourite state is
 * checked through DAOs on the app's database_v2.db file.
 */
package jp.co.valvilio.InfoseekNews.ui.screen;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import jp.co.valvilio.InfoseekNews.Launcher;
import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.cache.PublisherDao;
import jp.co.valvilio.InfoseekNews.cache.PublisherDaoFactory;
import jp.co.valvilio.InfoseekNews.cache.TopTabDao;
import jp.co.valvilio.InfoseekNews.cache.TopTabDaoFactory;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.ui.screen.keywordsearch.KeywordSearchActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.publisher.PublisherActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.settings_tabs.TabsSettingsActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopItemUtils;
import jp.co.valvilio.InfoseekNews.ui.screen.top.tab_publishers.PublishersFragment;

import newsreader.stub.NewsApiServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keyword search and publisher screens, against the stand-in server's data plus 25 serial articles of publisher 1 and
 * publishers 5 to 12. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tab DAO shares the app's database file, so keywords added from the screen show up here.
     */
    private final TopTabDao tabs = TopTabDaoFactory.create(new DateUtil(), new DatabaseHelper(app, "database_v2.db", null, new DateUtil(), 1));
    private NewsApiServer server;
    private Path data;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh temp copy, so the rewritten JSON never touches the checked-in
        // stub data.
        data = Files.createTempDirectory("news");
        // The path is relative, so the tests must run with the project directory as the working
        // directory.
        Path source = Paths.get("stubs/server/data");
        try (Stream<Path> files = Files.walk(source)) {
            // Files.walk lists the root and each directory before their contents, so every
            // directory exists before files are copied into it; the root maps onto the temp
            // directory itself.
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(source.relativize(file).toString()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
        JSONArray articles = new JSONArray(new String(Files.readAllBytes(source.resolve("articles.json")), StandardCharsets.UTF_8));
        for (int i = 1; i <= 25; i++) {
            // Each serial starts as a copy of the first article, so it differs only in id, title
            // and date; for example, i=3 yields s3 titled その3 at 03:00.
            JSONObject serial = new JSONObject(articles.getJSONObject(0).toString());
            serial.put("articleId", "s" + i).put("title", "連載記事 その" + i)
                    .put("publishDate", String.format("2026-12-01T%02d:00:00+09:00", i % 24));
            articles.put(serial);
        }
        JSONArray publishers = new JSONArray(new String(Files.readAllBytes(source.resolve("publishers.json")), StandardCharsets.UTF_8));
        for (int id = 5; id <= 12; id++) {
            // Publishers 5 to 12 copy the second entry and change only their id and name, for
            // example 配信社5.
            publishers.put(new JSONObject(publishers.getJSONObject(1).toString()).put("publisherId", id).put("name", "配信社" + id));
        }
        Files.write(data.resolve("publishers.json"), publishers.toString().getBytes(StandardCharsets.UTF_8));
        Files.write(data.resolve("articles.json"), articles.toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 is passed in, and the base URL is read back from the started server rather than
        // fixed.
        server = NewsApiServer.start(0, data);
        // The app's API base and health check are pointed at this test's server; stopServer clears
        // both so that no test sees another test's server.
        System.setProperty("newsreader.api.base", server.baseUrl());
        System.setProperty("newsreader.healthcheck.url", server.healthCheckUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("newsreader.api.base");
        System.clearProperty("newsreader.healthcheck.url");
    }

    @Test
    public void aSearchShowsTheMatchingArticlesPageByPage() throws Exception {
        Activity screen = Launcher.follow(Robolectric.buildActivity(KeywordSearchActivity.class,
                KeywordSearchActivity.createIntent(app)).setup().get());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // a search cleared while its first page loads shows none of it
        EditText input = screen.findViewById(R.id.keyword_search_input);
        input.setText("連載");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search is sent straight after the first one while its page may still be
        // loading.
        search(screen, "");
        // Polling for up to 2 s gives a late first page the chance to appear; the count must still
        // be zero afterwards.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end && list.getAdapter().getItemCount() == 0; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, list.getAdapter().getItemCount());

        NotifiedCount notified = new NotifiedCount(list);
        search(screen, "連載");
        // The first page is expected to hold 20 of the 25 serial articles.
        await(() -> list.getAdapter().getItemCount() == 20);
        // s23 carries the latest hour of the serials, and the test expects it on the first page.
        assertTrue(Launcher.texts(list).contains("連載記事 その23"));
        // Scrolling far past the end asks for the next page, which brings the list up to all 25.
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 25);
        notified.check();
    }

    @Test
    public void emptyAndTooLongQueriesAreRefused() throws Exception {
        Activity screen = Robolectric.buildActivity(KeywordSearchActivity.class, KeywordSearchActivity.createIntent(app)).setup().get();
        EditText input = screen.findViewById(R.id.keyword_search_input);
        search(screen, "");
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Thirty-one characters are refused with a toast, and the input is cut back to its first
        // 30.
        search(screen, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十超");
        assertEquals("キーワードは31文字以上入力できません", ShadowToast.getTextOfLatestToast());
        assertEquals("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十", input.getText().toString());

        // Eleven space-separated words are refused, and the input keeps the first ten.
        search(screen, "a b c d e f g h i j k");
        assertEquals("キーワードは11単語以上入力できません", ShadowToast.getTextOfLatestToast());
        assertEquals("a b c d e f g h i j", input.getText().toString());
    }

    @Test
    public void aKeywordIsAddedAsATopTabAndRemovedUpToFive() throws Exception {
        Activity screen = keyword("連載");
        click(screen, R.id.keyword_add_view);
        assertEquals("追加しました", ShadowToast.getTextOfLatestToast());
        // Adding a keyword closes the search screen; the tab is then written asynchronously, so it
        // is awaited.
        assertTrue(screen.isFinishing());
        await(() -> tabs.getKeywords().contains("連載"));
        assertTrue(tabs.getDisplayedTabs().stream().anyMatch(tab -> TopItemUtils.getTitle(tab).equals("連載")));

        screen = keyword("連載");
        click(screen, R.id.keyword_remove_view);
        assertEquals("削除しました", ShadowToast.getTextOfLatestToast());
        await(() -> !tabs.getKeywords().contains("連載"));

        // Five stored keywords reach the limit, so the sixth add is refused and nothing is stored.
        for (String word : List.of("一", "二", "三", "四", "五")) {
            tabs.addKeyword(word);
        }
        screen = keyword("連載");
        click(screen, R.id.keyword_add_view);
        assertEquals("これ以上キーワードは登録できません", ShadowToast.getTextOfLatestToast());
        assertFalse(tabs.getKeywords().contains("連載"));
    }

    @Test
    public void thePublisherScreenShowsItsProfileAndArticlesAndIsAFavouriteUpToTen() throws Exception {
        // the settings' publishers tab loads the publisher list the screen reads
        assertTrue(publishersTab().contains("お気に入り登録中の配信社はありません"));
        Activity screen = publisher(1);
        List<String> texts = Launcher.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("みらい新聞"));
        assertTrue(texts.toString(), texts.contains("芸能と経済のニュースを毎日配信"));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        NotifiedCount notified = new NotifiedCount(list);
        // The count is taken after the first page loads, so that a larger count after scrolling
        // proves a second page arrived.
        int first = list.getAdapter().getItemCount();
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() > first);
        notified.check();

        click(screen, R.id.favorite_add_view);
        assertEquals("追加しました", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // Each favourite change is made on a newly opened publisher screen, since adding or
        // removing closes the screen.
        click(publisher(1), R.id.favorite_remove_view);
        assertEquals("削除しました", ShadowToast.getTextOfLatestToast());
        click(publisher(1), R.id.favorite_add_view);
        assertTrue(publishersTab().contains("みらい新聞"));
        // and the top screen's publishers tab lists its articles
        FragmentActivity top = (FragmentActivity) Launcher.open(null);
        TabLayout tabs = top.findViewById(R.id.tabs_view);
        // Tabs are matched by the text of their custom view, because the publishers tab has no
        // fixed index.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (Launcher.texts(tabs.getTabAt(i).getCustomView()).contains("配信社")) {
                tabs.getTabAt(i).select();
            }
        }
        await(() -> top.getSupportFragmentManager().getFragments().stream().anyMatch(tab -> tab instanceof PublishersFragment
                && tab.getView() != null && Launcher.texts(tab.getView()).contains("紅白歌合戦の出場歌手が決定、初出場は8組")));

        // made a favourite elsewhere while its screen was left: back on it, only the remove bar shows
        Activity left = publisher(2);
        // The screen must first show its add bar, so that the later switch to the remove bar can
        // only come from the resume.
        await(() -> left.findViewById(R.id.favorite_add_view).isShown());
        PublisherDao store = PublisherDaoFactory.create(new DateUtil(), null, new DatabaseHelper(app, "database_v2.db", null, new DateUtil(), 1));
        store.markFavorite(2);
        // Pausing and resuming the same instance makes the screen re-read the favourite state that
        // the DAO just changed.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(left);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(left);
        await(() -> left.findViewById(R.id.favorite_remove_view).isShown());
        assertFalse(left.findViewById(R.id.favorite_add_view).isShown());
        // Publisher 2 is already a favourite, so marking 2 to 11 leaves exactly ten distinct ids,
        // the limit.
        for (int id = 2; id <= 11; id++) {
            store.markFavorite(id);
        }
        assertEquals(10, store.getFavoriteIds().size());
        // With ten favourites, the add for publisher 12 is refused and 12 is not stored.
        click(publisher(12), R.id.favorite_add_view);
        assertEquals("これ以上お気に入り配信社は登録できません", ShadowToast.getTextOfLatestToast());
        assertFalse(store.getFavoriteIds().contains(12));
    }

    /**
     * The settings activity opened on its publishers tab is followed, and all of its visible texts
     * are returned.
     */
    private List<String> publishersTab() throws Exception {
        Activity settings = Launcher.follow(Robolectric.buildActivity(TabsSettingsActivity.class,
                TabsSettingsActivity.createPublishersTabIntent(app)).setup().get());
        return Launcher.texts(settings.getWindow().getDecorView());
    }

    private Activity keyword(String word) throws Exception {
        Activity screen = Launcher.follow(Robolectric.buildActivity(KeywordSearchActivity.class,
                KeywordSearchActivity.createIntentWithSearch(app, word)).setup().get());
        return screen;
    }

    private Activity publisher(int id) throws Exception {
        return Launcher.follow(Robolectric.buildActivity(PublisherActivity.class, PublisherActivity.createIntent(app, id)).setup().get());
    }

    private static void search(Activity screen, String text) {
        EditText input = screen.findViewById(R.id.keyword_search_input);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The looper is idled so the search's immediate reaction, such as a toast or a cut-back
        // input, is in place when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity screen, int block) throws Exception {
        // Each action block holds its own R.id.button, and the wait covers blocks that appear only
        // after their data has loaded.
        View button = screen.findViewById(block).findViewById(R.id.button);
        await(button::isShown);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds, at most 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before the timeout, so one that already holds returns at once;
        // otherwise the looper runs every 20 ms until the 10 s deadline fails the assertion.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
