/*
 * Converts related-article models into ArticleLink entities gathered in an ArticleLinkList keyed
 * by the source article id, for NewsRepositoryImpl.getRelatedArticles. Each link takes id, genre,
 * title, publish date, the mini-size image and publisher name.
 */
package jp.co.valvilio.InfoseekNews.data.mapper;

import java.util.List;

import jp.co.valvilio.InfoseekNews.model.RelatedArticle;
import jp.co.valvilio.InfoseekNews.entity.ArticleLink;
import jp.co.valvilio.InfoseekNews.entity.ArticleLinkList;

public class SectionMapper {

    /**
     * A null input gives null. Null entries and rejected entries are dropped. If the list throws
     * InvalidArticleLinkListException, when created with the article id or on any add, the whole
     * result is null.
     */
    public static ArticleLinkList toRelatedArticles(String articleId, List<RelatedArticle> relatedArticles) {
        if (relatedArticles == null) {
            return null;
        }

        try {
            // The list is created before the loop, so if it rejects the article id the result is
            // null even when there are no related articles.
            ArticleLinkList result = new ArticleLinkList(articleId);

            for (RelatedArticle relatedArticle : relatedArticles) {
                ArticleLink relatedLink = toRelatedArticle(relatedArticle);

                if (relatedLink != null) {
                    result.add(relatedLink);
                }
            }

            return result;
        } catch (ArticleLinkList.InvalidArticleLinkListException e) {
            return null;
        }
    }


    /**
     * Returns null for a null entry or when ArticleLink throws InvalidArticleLinkException, and
     * the caller treats that null as a skip.
     */
    private static ArticleLink toRelatedArticle(RelatedArticle relatedArticle) {
        if (relatedArticle == null) {
            return null;
        }

        try {
            return new ArticleLink(
                    relatedArticle.articleId,
                    relatedArticle.firstGenreEnglish,
                    relatedArticle.title,
                    relatedArticle.publishDate,
                    relatedArticle.imageUrlMinisize,
                    relatedArticle.publisherName);
        } catch (ArticleLink.InvalidArticleLinkException e) {
            return null;
        }
    }
}
