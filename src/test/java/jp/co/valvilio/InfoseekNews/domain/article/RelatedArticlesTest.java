/*
 * Covers the related-articles loader. A load returns a list carrying the source article's id,
 * holding at most the requested number of entries. It stores one row in related_article_list per
 * loaded list. A server error reaches onError and stores nothing.
 */
package jp.co.valvilio.InfoseekNews.domain.article;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicReference;

import jp.co.valvilio.InfoseekNews.factory.DataGraph;
import jp.co.valvilio.InfoseekNews.entity.ArticleLinkList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RelatedArticlesTest {
    private final DataGraph graph = new DataGraph();
    private final ArticleLoader loader = ArticleLoaderFactory.create(
            graph.io, graph.main, graph.clock, graph.news, graph.related);

    /**
     * size caps how many entries come back, and the max age is fixed at 3600 seconds. The string
     * "error" marks the failure path.
     */
    private Object load(String articleId, int size) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        loader.load(articleId, size, 3600, new ArticleLoader.ArticleLoadCallback() {
            @Override public void onSuccess(ArticleLinkList item) { result.set(item); }
            @Override public void onError() { result.set("error"); }
        });
        return DataGraph.await(result);
    }

    @Test
    public void loadsTheRelatedArticlesOfAnArticleIntoTheCache() throws Exception {
        ArticleLinkList related = (ArticleLinkList) load("a04", 5);
        assertEquals("a04", related.id);
        assertEquals(2, related.size());
        assertEquals("a05", related.get(0).id);
        assertEquals("市民マラソンで大会新記録、22歳が初優勝", related.get(0).title);
        assertEquals(1, graph.rows("related_article_list"));
    }

    @Test
    public void returnsAtMostTheAskedNumber() throws Exception {
        // a04 has two related articles (see the test above), so asking for 1 returns exactly 1.
        assertEquals(1, ((ArticleLinkList) load("a04", 1)).size());
    }

    @Test
    public void aServerErrorReachesOnErrorAndCachesNothing() throws Exception {
        assertEquals("error", load("no-such-article", 5));
        assertEquals(0, graph.rows("related_article_list"));
    }
}
