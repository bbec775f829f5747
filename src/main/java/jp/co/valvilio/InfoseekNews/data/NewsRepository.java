package jp.co.valvilio.InfoseekNews.data;

import java.util.List;

import jp.co.valvilio.InfoseekNews.j.Article;
import jp.co.valvilio.InfoseekNews.j.ArticleLinkList;
import jp.co.valvilio.InfoseekNews.j.CategoryQuery;

public interface NewsRepository {

    /**
     * NewsRepositoryImpl returns null instead of throwing when a request fails or its response
     * cannot be mapped.
     */
    List<CategoryQuery> getArticles(String genreId, int numberOfSlides, int topicRankOverride);

    List<CategoryQuery> getArticlesByIds(List<String> freshHighlightIds);

    Article getArticle(String articleDetailId);

    List<CategoryQuery> getArticlesByCodes(List<Integer> sharedPublisherIds, int officialOnly, int wifiOnly);

    List<CategoryQuery> getArticlesByIdsPaged(List<String> productIds, int rankIndex, int paginationSize);

    ArticleLinkList getSection(String key, int val);

}
