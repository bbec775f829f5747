/*
 * Runs the clip jobs against one ClipDao over DataLayer's database. The jobs covered are saving
 * article and topic clips, checking clip status, counting, listing ids, the list load that
 * re-syncs article clips with the server, and removing clips. The load skips the server when the
 * last sync date in config is within the max age, and keeps the stored clips when the server can't
 * be reached. Results are read straight after each call returns, so the helpers rely on callbacks
 * having run by then.
 */
package jp.co.valvilio.InfoseekNews.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.ClipDao;
import jp.co.valvilio.InfoseekNews.cache.ClipDatabaseDao_Factory;
import jp.co.valvilio.InfoseekNews.clips.ClipAdderFactory;
import jp.co.valvilio.InfoseekNews.clips.ClipCountLoaderFactory;
import jp.co.valvilio.InfoseekNews.clips.ClipIdListLoaderFactory;
import jp.co.valvilio.InfoseekNews.clips.ClipLoaderFactory;
import jp.co.valvilio.InfoseekNews.clips.ClipRemoverFactory;
import jp.co.valvilio.InfoseekNews.clips.ClipSaver;
import jp.co.valvilio.InfoseekNews.clips.ClipStatusCheckerFactory;
import jp.co.valvilio.InfoseekNews.clips.EventLoader;
import jp.co.valvilio.InfoseekNews.clips.EventReporterFactory;
import jp.co.valvilio.InfoseekNews.clips.EventTrackerFactory;
import jp.co.valvilio.InfoseekNews.clips.LocalClipIdListLoaderFactory;
import jp.co.valvilio.InfoseekNews.clips.TopicClipSaver;
import jp.co.valvilio.InfoseekNews.data.NewsRepositoryFactory;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.SectionQuery;
import jp.co.valvilio.InfoseekNews.entity.Validated;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipJobsTest {
    private final DataLayer data = new DataLayer();
    /**
     * One store is shared by every job, so clips saved through one factory's object are seen by
     * all the others.
     */
    private final ClipDao store = ClipDatabaseDao_Factory.newInstance(data.clock, data.config, data.database);

    @After
    public void tearDown() {
        data.close();
    }

    @Test
    public void clipsCheckCountListResyncAndUnclip() {
        ClipSaver articles = EventReporterFactory.newEventReporter(data.io, data.main, store);
        TopicClipSaver topics = EventTrackerFactory.newEventTrackerImpl(data.io, data.main, store);
        articles.saveClips("a01", "entertainment", "old title", "", "publisher");
        articles.saveClips("gone", "it", "no longer served", "", "publisher");
        // Three clips: two article clips, one of which the server no longer serves, and one topic
        // clip.
        topics.saveClip("t1", "sports", "topic", "");

        boolean[] clipped = new boolean[2];
        // An array slot is used because the lambda cannot assign a local. a01 was clipped and a02
        // never was.
        ClipStatusCheckerFactory.provideInstance(data.io, data.main, store).checkClipStatus("a01", c -> clipped[0] = c);
        ClipStatusCheckerFactory.provideInstance(data.io, data.main, store).checkClipStatus("a02", c -> clipped[1] = c);
        assertTrue(clipped[0]);
        assertFalse(clipped[1]);
        assertEquals(3, count());
        List<String> ids = new ArrayList<>();
        // Both loaders append to the same list, so the expected order covers their combined
        // output.
        ClipIdListLoaderFactory.provideInstance(data.io, data.main, store).loadClipIds(ids::addAll);
        LocalClipIdListLoaderFactory.provideInstance(data.io, data.main, store).loadLocalClipIds(ids::addAll);
        assertEquals(List.of("a01", "gone", "t1"), ids);

        // Loading the list re-syncs the article clips through articleIds=: a01 takes the served
        // title, the clip the server no longer has is dropped and reported, the topic stays.
        List<Validated> list = load(0);
        // Two of the three clips remain: "gone" was dropped by the sync.
        assertEquals(2, list.size());
        CategoryQuery article = (CategoryQuery) list.stream().filter(v -> v instanceof CategoryQuery).findFirst().get();
        assertEquals("a01", article.id);
        // The message argument shows the actual title on failure. The served title must differ
        // from the saved one and must not be empty.
        assertTrue(article.title, !article.title.equals("old title") && !article.title.isEmpty());
        assertEquals("t1", ((SectionQuery) list.stream().filter(v -> v instanceof SectionQuery).findFirst().get()).id);
        // A successful sync sets both keys: the deleted flag because a clip was dropped, and the
        // update date that starts the next max-age window.
        assertTrue(data.config.getBoolean("clip.articles_have_been_deleted", false));
        assertTrue(data.config.getString("clip.last_data_update_date", null) != null);

        ClipAdderFactory.provideInstance(data.io, data.main, store).removeArticleClip("a01");
        ClipRemoverFactory.provideInstance(data.io, data.main, store).removeClip("t1");
        // The article clip and the topic clip go through different removers, and together they
        // empty the store.
        assertEquals(0, count());
    }

    @Test
    public void aRecentSyncServesTheStoredClipsWithoutTheServer() {
        EventReporterFactory.newEventReporter(data.io, data.main, store).saveClips("gone", "it", "title", "", "publisher");
        // Setting the last update to now makes the stored clips fresh for a 3600-second max age.
        // The load therefore never asks the server, "gone" is still listed, and the deleted flag
        // stays false.
        data.config.putString("clip.last_data_update_date", data.clock.nowIso());

        assertEquals(1, load(3600).size());
        assertFalse(data.config.getBoolean("clip.articles_have_been_deleted", false));
    }

    @Test
    public void anUnreachableServerKeepsTheStoredClips() {
        EventReporterFactory.newEventReporter(data.io, data.main, store).saveClips("a01", "it", "title", "", "publisher");
        // The server is stopped after the loader is built but before the load, so only the request
        // fails. The stored clip is returned and no update date is written.
        List<Validated> list = load(0, () -> data.server.stop());

        assertEquals(1, list.size());
        assertEquals(null, data.config.getString("clip.last_data_update_date", null));
    }

    private int count() {
        // Starting at -1 means a callback that never ran shows up as a wrong count rather than a
        // plausible zero.
        int[] count = {-1};
        ClipCountLoaderFactory.provideInstance(data.io, data.main, store).loadClipCount(n -> count[0] = n);
        return count[0];
    }

    private List<Validated> load(int maxAgeSeconds) {
        return load(maxAgeSeconds, () -> { });
    }

    /**
     * The repository is built from data.api() before beforeLoad runs, so a hook that stops the
     * server affects only the request itself.
     */
    private List<Validated> load(int maxAgeSeconds, Runnable beforeLoad) {
        EventLoader loader = ClipLoaderFactory.provideInstance(data.io, data.main, data.clock, data.config,
                NewsRepositoryFactory.create(data.api()), store);
        beforeLoad.run();
        List<Validated> list = new ArrayList<>();
        loader.load(maxAgeSeconds, new EventLoader.Callback() {
            @Override
            public void onLoaded(List<Validated> validated) {
                list.addAll(validated);
            }

            @Override
            public void onError() {
                // Every case here expects a list, including the unreachable server, so onError
                // fails the test at once.
                fail("the clip list did not load");
            }
        });
        return list;
    }
}
