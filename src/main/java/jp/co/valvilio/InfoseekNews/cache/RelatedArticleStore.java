/*
 * Loads a related-article list for an article, capped to a count, and saves such lists.
 */
package jp.co.valvilio.InfoseekNews.cache;

import jp.co.valvilio.InfoseekNews.entity.ArticleLinkList;

public interface RelatedArticleStore {
    ArticleLinkList loadRelatedArticles(String articleId, int maxCount);

    void saveRelatedArticles(ArticleLinkList relatedArticles);
}
