/*
 * Checks the notice-slot loader. A known slot loads its notice with no closedDate. After the slot
 * name is saved through the string store, the next load, made once the 3600-second max age has
 * passed, comes back with closedDate set. A slot the server doesn't know reaches onMissing with
 * the slot name and leaves the notice table empty.
 */
package jp.co.valvilio.InfoseekNews.domain.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.concurrent.atomic.AtomicReference;

import jp.co.valvilio.InfoseekNews.factory.DataGraph;
import jp.co.valvilio.InfoseekNews.entity.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private final DataGraph graph = new DataGraph();
    private final ItemLoader loader = ItemLoaderFactory.create(
            graph.io, graph.main, graph.clock, graph.notices, graph.settings);

    /**
     * onMissing results are tagged with the id passed to the callback, so a test can assert which
     * slot was missing.
     */
    private Object load(String slot) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        loader.loadItem(slot, 3600, new ItemLoader.ItemLoaderCallback() {
            @Override public void onMissing(String articleId) { result.set("missing " + articleId); }
            @Override public void onLoaded(Feed article) { result.set(article); }
        });
        return DataGraph.await(result);
    }

    @Test
    public void loadsANoticeSlotThenKeepsItDismissed() throws Exception {
        Feed notice = (Feed) load("android-isn-high");
        assertEquals("重要なお知らせ：12月20日2時から4時までメンテナンスを行います。", notice.contents);
        assertNull(notice.closedDate);

        StringStoreFactory.create(graph.io, graph.main, graph.clock, graph.settings).save("android-isn-high");
        DataGraph.awaitCompletion();
        // Moving the clock to the max age makes the second load fetch again instead of reading the
        // cached row, and closedDate is still set afterwards.
        graph.clock.aheadSeconds = 3600;
        assertNotNull(((Feed) load("android-isn-high")).closedDate);
    }

    @Test
    public void aSlotTheServerDoesNotKnowIsMissingAndNothingIsCached() throws Exception {
        assertEquals("missing android-isn-none", load("android-isn-none"));
        assertEquals(0, graph.rows("notice"));
    }
}
