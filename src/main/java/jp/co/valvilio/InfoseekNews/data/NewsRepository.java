package jp.co.valvilio.InfoseekNews.data;

import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.Article;
import jp.co.valvilio.InfoseekNews.entity.ArticleLinkList;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;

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
