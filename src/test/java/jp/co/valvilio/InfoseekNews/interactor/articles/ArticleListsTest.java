/*
 * Checks the article loaders against the news server through DataGraph's repositories and
 * LatestArticleListCache. Each call hands over a Result that turns the callback into a list of
 * "id@page" strings. Result.await then idles the main looper until that list is set. DataGraph
 * keeps the real io scheduler, so the work runs off the calling thread, and each result has to be
 * awaited before it is compared.
 */
package jp.co.valvilio.InfoseekNews.interactor.articles;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.valvilio.InfoseekNews.factory.DataGraph;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.CategoryQueryList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleListsTest {
    private final DataGraph graph = new DataGraph();

    /** Collects "id@page", or "error", from the callbacks the loaders share. */
    private static final class Result implements ArticleSearcher.Callback, ArticlePageLoader.Callback,
            ArticleTagLoader.Callback, ArticleBatchLoader.Callback, ArticleSlugLoader.Callback,
            SingleArticleLoader.Callback {
        /**
         * Stays null until some callback fires; DataGraph.await relies on that to know when to
         * stop waiting.
         */
        final AtomicReference<List<String>> ids = new AtomicReference<>();

        @Override public void onLoaded(List<CategoryQuery> articles, int page) {
            List<String> list = new ArrayList<>();
            for (CategoryQuery article : articles) {
                // Each entry combines the id with the page the callback reported, so id a07
                // delivered for page 0 becomes "a07@0".
                list.add(article.id + "@" + page);
            }
            ids.set(list);
        }
        /**
         * The list form carries no page, so its entries are recorded as page 0.
         */
        @Override public void onLoaded(CategoryQueryList articles) { onLoaded(articles, 0); }
        @Override public void onError() { ids.set(List.of("error")); }
        /**
         * Every kind of error collapses to the single entry "error", so tests compare one value
         * whatever callback failed.
         */
        @Override public void onError(int page) { onError(); }
        @Override public void onSearchFailed() { onError(); }

        List<String> await() throws InterruptedException { return DataGraph.await(ids); }
    }

    @Test
    public void loadsTheLatestArticlesOfAGenreAPageAtATime() throws Exception {
        ArticleSearcher searcher = ArticleSearcherFactory.newArticleSearcherImpl(graph.io, graph.main, graph.news);
        Result first = new Result();
        // The third argument comes back as the page in the callback: requesting 2 from 0 gives a07
        // and a08, and requesting from 2 gives only a09.
        searcher.loadLatest("it", 2, 0, first);
        assertEquals(List.of("a07@0", "a08@0"), first.await());
        Result second = new Result();
        searcher.loadLatest("it", 2, 2, second);
        assertEquals(List.of("a09@2"), second.await());
    }

    @Test
    public void searchesKeywordsAndCachesOnlyTheFirstPage() throws Exception {
        ArticleTagLoader search = ArticleTagLoaderFactory.newArticleTagLoaderImpl(graph.io, graph.main, graph.news, graph.latest);
        ArticleSlugLoader cached = ArticleSlugLoaderFactory.newArticleSlugLoaderImpl(graph.io, graph.main, graph.latest);
        Result first = new Result();
        // The tag search returns a07 and a12 for page 0 and a09 for page 2, as the first two
        // assertions show.
        search.loadByTag("新製品", 2, 0, first);
        assertEquals(List.of("a07@0", "a12@0"), first.await());
        Result second = new Result();
        search.loadByTag("新製品", 2, 2, second);
        assertEquals(List.of("a09@2"), second.await());

        Result read = new Result();
        // Reading the same keywords from the cache returns the page-0 list that the search stored.
        cached.loadByKeywords("新製品", read);
        assertEquals(List.of("a07@0", "a12@0"), read.await());
        Result other = new Result();
        // A different keyword string, with a full-width space and a second word, finds nothing
        // cached and reports an error.
        cached.loadByKeywords("新製品　好調", other);
        assertEquals(List.of("error"), other.await());
    }

    @Test
    public void loadsTheArticlesOfFavouritePublishersAndCachesThem() throws Exception {
        Result loaded = new Result();
        ArticleBatchLoaderFactory.newArticleBatchLoaderImpl(graph.io, graph.main, graph.news, graph.latest)
                .loadBatch(List.of(2, 3), 3, 0, loaded);
        assertEquals(List.of("a07@0", "a04@0", "a05@0"), loaded.await());

        Result read = new Result();
        // Reading the cache for the same publisher list must return exactly what loadBatch
        // delivered.
        SingleArticleLoaderFactory.newSingleArticleLoaderImpl(graph.io, graph.main, graph.latest)
                .loadByPublishers(List.of(2, 3), read);
        assertEquals(List.of("a07@0", "a04@0", "a05@0"), read.await());
    }

    @Test
    public void loadsTheArticlesOfOnePublisherAPageAtATime() throws Exception {
        ArticlePageLoader loader = ArticlePageLoaderFactory.newArticlePageLoaderImpl(graph.io, graph.main, graph.news);
        Result first = new Result();
        // Publisher 3 with one article per page: page 0 gives a04 and page 1 gives a05.
        loader.loadPage(3, 1, 0, first);
        assertEquals(List.of("a04@0"), first.await());
        Result second = new Result();
        loader.loadPage(3, 1, 1, second);
        assertEquals(List.of("a05@1"), second.await());
    }
}
