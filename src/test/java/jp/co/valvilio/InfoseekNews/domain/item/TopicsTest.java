/*
 * Tests the topic refresh for a genre. refreshTopics reports true when it fetched and stored the
 * topics, and false when the cached list is still within the max age. A genre the server doesn't
 * list goes to onCheckFailed. A refresh writes one topic_list row plus article rows for the
 * topics. The list read back through StringItemLoader keeps the genre, ids, titles and isNew flag.
 */
package jp.co.valvilio.InfoseekNews.domain.item;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicReference;

import jp.co.valvilio.InfoseekNews.factory.DataGraph;
import jp.co.valvilio.InfoseekNews.entity.CategoryFilterList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicsTest {
    private final DataGraph graph = new DataGraph();
    private final ReadFlagSetter refresher = ReadFlagSetterFactory.create(
            graph.io, graph.main, graph.clock, graph.sections, graph.topics, graph.articles);

    /**
     * The Boolean is the updated flag, and the string "error" marks the failure path.
     */
    private Object refresh(String genre) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        refresher.refreshTopics(genre, 3600, new ReadFlagSetter.ReadFlagCallback() {
            @Override public void onResult(boolean updated) { result.set(updated); }
            @Override public void onCheckFailed() { result.set("error"); }
        });
        return DataGraph.await(result);
    }

    @Test
    public void refreshesTheTopicsOfAGenreThenReadsThemBack() throws Exception {
        assertEquals(true, refresh("sports"));
        assertEquals(1, graph.rows("topic_list"));
        // Two article rows appear alongside the single list row, so the refresh also stores the
        // topics' articles.
        assertEquals(2, graph.rows("article"));

        AtomicReference<CategoryFilterList> topics = new AtomicReference<>();
        StringItemLoaderFactory.create(graph.io, graph.main, graph.topics).load("sports",
                new StringItemLoader.StringItemCallback() {
                    @Override public void onSuccess(CategoryFilterList item) { topics.set(item); }
                    @Override public void onLoadFailed() { }
                });
        CategoryFilterList read = DataGraph.await(topics);
        assertEquals("sports", read.genre);
        assertEquals("代表、決勝へ", read.get(0).title);
        assertEquals("a04", read.get(0).id);
        // A topic read straight after its first fetch is marked new.
        assertEquals(true, read.get(0).isNew);
    }

    @Test
    public void keepsTopicsYoungerThanTheMaxAgeAndRefreshesOlderOnes() throws Exception {
        refresh("sports");
        // 3599 s after the first refresh is still inside the 3600-second window, so nothing is
        // fetched and the result is false. At exactly 3600 s the list counts as stale and is
        // fetched again.
        graph.clock.aheadSeconds = 3599;
        assertEquals(false, refresh("sports"));
        graph.clock.aheadSeconds = 3600;
        assertEquals(true, refresh("sports"));
    }

    @Test
    public void aGenreTheServerDoesNotListReachesOnErrorAndCachesNothing() throws Exception {
        assertEquals("error", refresh("no-such-genre"));
        assertEquals(0, graph.rows("topic_list"));
    }
}
