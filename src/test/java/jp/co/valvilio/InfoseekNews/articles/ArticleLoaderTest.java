/*
 * Exercises the article loader against DataGraph's server, database and adjustable clock. A first
 * load fetches the article and caches it, and a repeat within the 3600-second max age is served
 * from the cache. A load at the max age fetches again, and a server error reaches the failure
 * callback without writing a row. It also checks how a sent article with no related links is
 * mapped, and the read-mark flow through the deleter and the id list loader.
 */
package jp.co.valvilio.InfoseekNews.articles;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.valvilio.InfoseekNews.data.mapper.ArticleMapper;
import jp.co.valvilio.InfoseekNews.factory.DataGraph;
import jp.co.valvilio.InfoseekNews.entity.Article;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleLoaderTest {
    private final DataGraph graph = new DataGraph();
    private final ArticleLoader loader = ArticleLoaderFactory.provideInstance(
            graph.io, graph.main, graph.clock, graph.news, graph.articles);
    private Thread callbackThread;

    /**
     * Waits until one of the two callbacks has set the result. The failure path stores the string
     * "failed", so callers tell the outcomes apart by type. callbackThread records where onSuccess
     * ran.
     */
    private Object load(String articleId) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        loader.loadArticle(articleId, 3600, new ArticleLoader.LoadCallback() {
            @Override public void onSuccess(Article article) {
                callbackThread = Thread.currentThread();
                result.set(article);
            }
            @Override public void onLoadFailed() { result.set("failed"); }
        });
        return DataGraph.await(result);
    }

    @Test
    public void loadsAnArticleFromTheNetworkIntoTheCacheThenFromTheCacheWithinItsMaxAge() throws Exception {
        Article fetched = (Article) load("a01");
        assertEquals("紅白歌合戦の出場歌手が決定、初出場は8組", fetched.title);
        assertEquals("番組公式サイト", fetched.relatedLinks.get(0).title);
        assertEquals(1, graph.rows("article"));
        // Results are delivered on the main looper's thread, not on the io worker that did the
        // fetch.
        assertEquals(Looper.getMainLooper().getThread(), callbackThread);

        // 3599 seconds ahead is one short of the 3600-second max age, so the cached row is still
        // fresh and its cacheDate is unchanged.
        graph.clock.aheadSeconds = 3599;
        assertEquals(fetched.cacheDate, ((Article) load("a01")).cacheDate);
    }

    @Test
    public void anArticleSentWithoutRelatedLinksHasItsContentsAsItsBody() {
        jp.co.valvilio.InfoseekNews.model.Article sent = new jp.co.valvilio.InfoseekNews.model.Article();
        sent.articleId = "a01";
        sent.firstGenreEnglish = "entertainment";
        sent.title = "見出し";
        sent.publishDate = "2026-12-14T08:30:00+09:00";
        sent.imageUrlThumbnail = sent.imageUrlFullsize = sent.imageUrlEnlargement = "images/entertainment.png";
        sent.contents = "<p>本文</p>";
        sent.relatedLinks = new java.util.ArrayList<>();
        sent.publisherName = "みらい新聞";
        sent.publisherLogoUrl = sent.publisherWebsiteUrl = sent.publisherCopyright = "";
        // With an empty relatedLinks list, the mapper uses contents unchanged as the body.
        assertEquals("<p>本文</p>", ArticleMapper.toArticleDetail(sent).body);
    }

    @Test
    public void refetchesACachedCopyAsOldAsTheMaxAge() throws Exception {
        Article fetched = (Article) load("a01");
        graph.clock.aheadSeconds = 3600;
        Article refetched = (Article) load("a01");
        // The clock is exactly 3600 seconds ahead, equal to the max age, so the copy already
        // counts as stale. The refetched cacheDate is then 3600 seconds after the first.
        assertEquals(3600, DateUtil.secondsBetween(fetched.cacheDate, refetched.cacheDate));
    }

    @Test
    public void aServerErrorReachesTheFailureCallbackAndCachesNothing() throws Exception {
        assertEquals("failed", load("no-such-article"));
        assertEquals(0, graph.rows("article"));
    }

    @Test
    public void marksAnArticleReadAndListsTheReadIds() throws Exception {
        load("a01");
        load("a02");
        ArticleDeleterFactory.provideInstance(graph.io, graph.main, graph.articles).markAsRead("a02");
        // markAsRead returns nothing, so the test waits for queued work to finish before listing
        // the ids.
        DataGraph.awaitCompletion();

        AtomicReference<List<String>> ids = new AtomicReference<>();
        ArticleListLoaderFactory.provideInstance(graph.io, graph.main, graph.articles).loadArticleIds(ids::set);
        // Only a02 was marked; loading a01 did not mark it read.
        assertEquals(List.of("a02"), DataGraph.await(ids));
    }
}
