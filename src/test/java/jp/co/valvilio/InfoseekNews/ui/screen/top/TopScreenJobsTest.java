package jp.co.valvilio.InfoseekNews.ui.screen.top;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import jp.co.valvilio.InfoseekNews.Launcher;
import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.cache.TopTabDao;
import jp.co.valvilio.InfoseekNews.cache.TopTabDaoFactory;
import jp.co.valvilio.InfoseekNews.j.Query;
import jp.co.valvilio.InfoseekNews.m.DateUtil;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.ui.screen.applicationstart.ApplicationStartActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.articledetails.ArticleDetailsActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.splash.SplashActivity;

import newsreader.stub.NewsApiServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start flow and the top screen's genre tab, through the real application against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TopScreenJobsTest {
    private NewsApiServer server;
    private Path data;

    /** Starts the stand-in server on a copy of its data, so a test may change the copy. */
    private void startServer() throws IOException {
        data = Files.createTempDirectory("newsdata");
        try (Stream<Path> files = Files.walk(Paths.get("stubs/server/data"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(Paths.get("stubs/server/data").relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(to); else Files.copy(file, to);
            }
        }
        server = NewsApiServer.start(0, data);
        System.setProperty("newsreader.api.base", server.baseUrl());
        System.setProperty("newsreader.healthcheck.url", server.healthCheckUrl());
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
        System.clearProperty("newsreader.api.base");
        System.clearProperty("newsreader.healthcheck.url");
    }

    /** Runs the main looper until the condition holds (background work lands there), at most 10 s. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    static int count(RecyclerView list, int viewType) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == viewType) n++;
        }
        return n;
    }

    private static RecyclerView feed(Activity top) {
        return top.findViewById(R.id.pager_view).findViewById(R.id.recycler_view);
    }

    @Test
    public void startShowsTheSplashForASecondThenTheTopScreenWithTheSavedTabsInTheirOrder() throws Exception {
        startServer();
        TopTabDao tabs = TopTabDaoFactory.create(new DateUtil(),
                new DatabaseHelper(RuntimeEnvironment.getApplication(), "database_v2.db", null, new DateUtil(), 1));
        List<Query> saved = tabs.getTopTabs();
        Collections.reverse(saved);
        tabs.saveTopTabs(saved);

        Robolectric.buildActivity(ApplicationStartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Activity splashScreen = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent top = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopActivity.class.getName(), top.getComponent().getClassName());
        assertTrue(splashScreen.isFinishing());

        Activity screen = Launcher.open(null);
        List<String> expected = new ArrayList<>();
        for (Query tab : tabs.getDisplayedTabs()) {
            expected.add(TopItemUtils.getTitle(tab));
        }
        TabLayout tabLayout = screen.findViewById(R.id.tabs_view);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View title = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_title);
            shown.addAll(Launcher.texts(title));
            assertTrue("tab " + i + " is drawn", title.getWidth() > 0);
        }
        assertEquals("クリップ", expected.get(0));
        assertEquals(expected, shown);
    }

    @Test
    public void deepLinksOpenTheArticleOverTheTopScreenOrTheTopScreen() throws Exception {
        startServer();
        Activity article = Launcher.open("newsreader://news.example/article/a01/");
        assertEquals(ArticleDetailsActivity.class, article.getClass());
        assertEquals("a01", article.getIntent().getStringExtra("article_id"));

        assertEquals(TopActivity.class, Launcher.open("newsreader://news.example").getClass());
    }

    @Test
    public void genreTabShowsTopicsNoticesAndLatestArticlesAndPagesUntilTheServerHasNoMore() throws Exception {
        startServer();
        // 25 articles: a first page of 20, a second of 5, then an empty one ends the paging
        JSONArray articles = new JSONArray(new String(Files.readAllBytes(data.resolve("articles.json")), "UTF-8"));
        for (int i = articles.length(); i < 25; i++) {
            articles.put(new org.json.JSONObject(articles.getJSONObject(0).toString()).put("articleId", "x" + i));
        }
        Files.write(data.resolve("articles.json"), articles.toString().getBytes("UTF-8"));

        Activity top = Launcher.open(null);
        RecyclerView list = feed(top);
        // the all-genre topics, the high and low notice slots and the first page of latest articles
        assertTrue(await(() -> count(list, 1) == 3 && count(list, 0) == 1 && count(list, 4) == 1 && count(list, 6) == 20));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(await(() -> count(list, 6) == 25));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(25, count(list, 6));
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseRetryLoadsAgain() throws Exception {
        startServer();
        Path topics = data.resolve("topics.json");
        byte[] held = Files.readAllBytes(topics);
        Files.delete(topics);

        Activity top = Launcher.open(null);
        View error = top.findViewById(R.id.pager_view).findViewById(R.id.error_view);
        assertTrue(await(error::isShown));
        assertEquals(0, count(feed(top), 1));

        Files.write(topics, held);
        error.findViewById(R.id.error_retry_button).performClick();
        assertTrue(await(() -> count(feed(top), 1) == 3));
        assertTrue(!error.isShown());
    }
}
