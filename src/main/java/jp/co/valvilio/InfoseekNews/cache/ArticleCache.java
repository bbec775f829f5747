/*
 * Declares an article store that saves one or many articles, fetches one by id, records which
 * articles were read, and drops entries older than a cutoff.
 */
package jp.co.valvilio.InfoseekNews.cache;

import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.Article;

public interface ArticleCache {
    void deleteExpired(String cutoff);
    Article getArticle(String articleId);
    List<String> getReadArticleIds();
    void markAsRead(String articleId);
    void saveArticle(Article article);
    void saveArticles(List<Article> articles);
}
