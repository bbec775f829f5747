/*
 * Turns one genre's topics into two structures: a CategoryFilterList of ranked entries and,
 * through ArticleMapper, a list of full Article entities. The two methods skip entries
 * independently, so position i in one need not match position i in the other. For example, a topic
 * that CategoryFilter rejects can still yield an Article.
 */
package jp.co.valvilio.InfoseekNews.data.mapper;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.model.Topic;
import jp.co.valvilio.InfoseekNews.entity.Article;
import jp.co.valvilio.InfoseekNews.entity.CategoryFilter;
import jp.co.valvilio.InfoseekNews.entity.CategoryFilterList;

public class RankingMapper {

    /**
     * A null input gives null. If the list throws InvalidCategoryFilterListException, when created
     * with the genre or on any add, the whole result is null. Otherwise rejected entries are simply
     * dropped.
     */
    public static CategoryFilterList toRanking(String genre, List<Topic> rankings) {
        if (rankings == null) {
            return null;
        }

        try {
            CategoryFilterList result = new CategoryFilterList(genre);

            for (Topic ranking : rankings) {
                CategoryFilter rankedArticle = toRankedArticle(ranking);

                if (rankedArticle != null) {
                    result.add(rankedArticle);
                }
            }

            return result;
        } catch (CategoryFilterList.InvalidCategoryFilterListException e) {
            return null;
        }
    }


    /**
     * Takes the title and isNew from the topic itself but id, genre and thumbnail from its nested
     * article; a null topic, or one without an article, gives null.
     */
    private static CategoryFilter toRankedArticle(Topic ranking) {
        if (ranking == null || ranking.article == null) {
            return null;
        }

        try {
            return new CategoryFilter(
                    ranking.article.articleId,
                    ranking.article.firstGenreEnglish,
                    ranking.title,
                    ranking.article.imageUrlThumbnail,
                    ranking.isNew);
        } catch (CategoryFilter.InvalidCategoryFilterException e) {
            return null;
        }
    }

    /**
     * Null topics are skipped here; a topic with a null article is passed on, and ArticleMapper
     * returns null for it, so it is dropped as well.
     */
    public static List<Article> toArticleDetails(List<Topic> rankings) {
        if (rankings == null) {
            return null;
        }

        List<Article> newsDetails = new ArrayList<>();

        for (Topic ranking : rankings) {
            if (ranking == null) {
                continue;
            }

            Article articleDetail = ArticleMapper.toArticleDetail(ranking.article);

            if (articleDetail != null) {
                newsDetails.add(articleDetail);
            }
        }

        return newsDetails;
    }
}
