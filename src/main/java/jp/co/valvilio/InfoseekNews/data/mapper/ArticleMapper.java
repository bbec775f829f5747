/*
 * Converts the API's model Article into the entity Article, turning its related links into Tag
 * entities. The entity constructor validates the fields. When it throws InvalidArticleException
 * the whole article becomes null, while a Tag that throws InvalidTagException is dropped and the
 * other tags are kept.
 */
package jp.co.valvilio.InfoseekNews.data.mapper;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.Article;
import jp.co.valvilio.InfoseekNews.entity.Tag;

public class ArticleMapper {

    /**
     * Called directly by NewsRepositoryImpl.getArticle and once per topic by
     * RankingMapper.toArticleDetails; a null input gives null.
     */
    public static Article toArticleDetail(jp.co.valvilio.InfoseekNews.model.Article article) {
        if (article == null) {
            return null;
        }

        try {
            // The body text is contents followed directly by contentsRelatedLinks, with no
            // separator between them. Absent related links add nothing.
            return new Article(
                    article.articleId,
                    article.firstGenreEnglish,
                    article.title,
                    article.publishDate,
                    article.imageUrlThumbnail,
                    article.imageUrlFullsize,
                    article.imageUrlEnlargement,
                    article.contents + (article.contentsRelatedLinks == null ? "" : article.contentsRelatedLinks),
                    toTags(article.relatedLinks),
                    article.publisherName,
                    article.publisherLogoUrl,
                    article.publisherWebsiteUrl,
                    article.publisherCopyright);
        } catch (Article.InvalidArticleException e) {
            return null;
        }
    }


    /**
     * A null link list gives null rather than an empty list, so the entity receives null tags; an
     * empty input gives an empty list, and output order follows input order.
     */
    private static List<Tag> toTags(List<jp.co.valvilio.InfoseekNews.model.Article.ArticleLink> articleTags) {
        if (articleTags == null) {
            return null;
        }

        List<Tag> tags = new ArrayList<>();

        for (jp.co.valvilio.InfoseekNews.model.Article.ArticleLink articleTag : articleTags) {
            try {
                tags.add(new Tag(articleTag.title, articleTag.url));
            } catch (Tag.InvalidTagException e) {
                // invalid links are skipped
            }
        }

        return tags;
    }
}
