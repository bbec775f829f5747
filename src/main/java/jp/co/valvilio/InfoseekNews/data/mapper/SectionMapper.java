package jp.co.valvilio.InfoseekNews.data.mapper;

import java.util.List;

import jp.co.valvilio.InfoseekNews.model.RelatedArticle;
import jp.co.valvilio.InfoseekNews.entity.ArticleLink;
import jp.co.valvilio.InfoseekNews.entity.ArticleLinkList;

public class SectionMapper {

    /**
     * A null input gives null. Null entries and rejected entries are dropped. If the list throws
     * InvalidArticleLinkListException, when created with the key or on any add, the whole result
     * is null.
     */
    public static ArticleLinkList toSection(String key, List<RelatedArticle> sectionItems) {
        if (sectionItems == null) {
            return null;
        }

        try {
            ArticleLinkList result = new ArticleLinkList(key);

            for (RelatedArticle relatedArticle : sectionItems) {
                ArticleLink sectionItem = toSectionItem(relatedArticle);

                if (sectionItem != null) {
                    result.add(sectionItem);
                }
            }

            return result;
        } catch (ArticleLinkList.InvalidArticleLinkListException e) {
            return null;
        }
    }


    private static ArticleLink toSectionItem(RelatedArticle relatedArticle) {
        if (relatedArticle == null) {
            return null;
        }

        try {
            // Uses the minisize image field, not a thumbnail field.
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
