/*
 * Converts API article summaries into CategoryQuery entities carrying id, genre, title, thumbnail
 * and publisher name, for every list-returning method of NewsRepositoryImpl. Null entries and
 * entries that the CategoryQuery constructor rejects are dropped, so the output keeps input order
 * but can be shorter; for example, three inputs with one rejected give two.
 */
package jp.co.valvilio.InfoseekNews.data.mapper;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.model.ArticleSummary;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;

public class ArticleSummaryMapper {

    /**
     * A null input gives null, while an empty input gives an empty list.
     */
    public static List<CategoryQuery> toArticleSummaries(List<ArticleSummary> articles) {
        if (articles == null) {
            return null;
        }

        List<CategoryQuery> articleSummaries = new ArrayList<>();

        for (ArticleSummary article : articles) {
            CategoryQuery articleSummary = toArticleSummary(article);

            if (articleSummary != null) {
                articleSummaries.add(articleSummary);
            }
        }

        return articleSummaries;
    }


    private static CategoryQuery toArticleSummary(ArticleSummary article) {
        if (article == null) {
            return null;
        }

        try {
            return new CategoryQuery(
                    article.articleId,
                    article.firstGenreEnglish,
                    article.title,
                    article.imageUrlThumbnail,
                    article.publisherName);
        } catch (CategoryQuery.InvalidQueryException e) {
            return null;
        }
    }
}
