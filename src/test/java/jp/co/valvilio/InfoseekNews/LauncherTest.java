/*
 * Drives the app from launch under Robolectric, with StandInServer running, and checks three
 * things. The first screen must be TopActivity. Its tab strip must show exactly the tab titles
 * stored in the app database, in the same order. Its pager must show at least one title from the
 * server's topics data. The rule's before step runs ahead of the test body, so the server is up
 * and both URL properties are set before Launcher.open is called.
 */
package jp.co.valvilio.InfoseekNews;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.TopTabDaoFactory;
import jp.co.valvilio.InfoseekNews.entity.Query;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.top.TopItemUtils;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void launcherLeadsToTheTopScreenWithTheSeededTabsAndTheServersTopics() throws Exception {
        // Launcher.open returns the activity the launch ends on, so asserting its class checks
        // that the launch flow forwarded to TopActivity.
        Activity screen = Launcher.open(null);

        assertEquals(TopActivity.class, screen.getClass());
        List<String> seeded = new ArrayList<>();
        // The expected titles come from the stored tab rows in database_v2.db, not from a
        // hard-coded list, so the test follows whatever was seeded.
        DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication(), "database_v2.db", null, new DateUtil(), 1);
        for (Query tab : TopTabDaoFactory.create(new DateUtil(), database).getDisplayedTabs()) {
            seeded.add(TopItemUtils.getTitle(tab));
        }
        TabLayout tabs = screen.findViewById(R.id.tabs_view);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // texts gathers the strings under each tab's custom view, and they are appended tab by
            // tab. The shown list therefore matches only if every tab's text equals the stored
            // title at the same position.
            shown.addAll(Launcher.texts(tabs.getTabAt(i).getCustomView()));
        }
        assertEquals(10, seeded.size());
        assertEquals(seeded, shown);
        // and the first tab, all genres, lists the stand-in server's topics
        String topics = new String(Files.readAllBytes(Paths.get("stubs/server/data/topics.json")), StandardCharsets.UTF_8);
        boolean listed = false;
        for (String text : Launcher.texts(screen.findViewById(R.id.pager_view))) {
            // Only an exact quoted "title" field in the topics file counts as a match, so other
            // text in the file does not. One matching title is enough to pass.
            listed |= topics.contains("\"title\":\"" + text + "\"");
        }
        assertTrue(listed);
    }
}
