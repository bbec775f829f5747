/*
 * Declares the read operations for news articles: paged lists by genre, by publisher or by
 * keyword, a lookup by several ids, one article's detail, and a capped list of articles related to
 * a given article.
 */
package jp.co.valvilio.InfoseekNews.data;

import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.Article;
import jp.co.valvilio.InfoseekNews.entity.ArticleLinkList;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;

public interface NewsRepository {

    List<CategoryQuery> getArticles(String genre, int limit, int offset);

    List<CategoryQuery> getArticlesByIds(List<String> articleIds);

    Article getArticle(String articleId);

    List<CategoryQuery> getArticlesByPublishers(List<Integer> publisherIds, int limit, int offset);

    List<CategoryQuery> searchArticles(List<String> keywords, int limit, int offset);

    ArticleLinkList getRelatedArticles(String articleId, int limit);

}
