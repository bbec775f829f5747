package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Data class for Articles
 */
public class Article {

    public final String id;
    public final String category;
    public final String title;
    public final String articleId;
    public final String summary;
    public final String body;
    public final String author;
    public final String publishedAt;
    public final List<Tag> tags;
    public final String imageUrl;
    public final String thumbnailUrl;
    public final String sourceName;
    public final String sourceUrl;

    /**
     * Same as the full constructor with relatedArticleId null, which the related-article check
     * accepts.
     */
    public Article(
            String id,
            String category,
            String title,
            String articleId,
            String summary,
            String body,
            String author,
            String publishedAt,
            List<Tag> tags,
            String imageUrl,
            String thumbnailUrl,
            String sourceName,
            String sourceUrl
    ) throws InvalidArticleException {
        this(id, category, title, articleId, summary, body, author, publishedAt, tags, imageUrl,
                thumbnailUrl, sourceName, sourceUrl, null);
    }

    public final String relatedArticleId;

    public Article(
            String id,
            String category,
            String title,
            String articleId,
            String summary,
            String body,
            String author,
            String publishedAt,
            List<Tag> tags,
            String imageUrl,
            String thumbnailUrl,
            String sourceName,
            String sourceUrl,
            String relatedArticleId
    ) throws InvalidArticleException {

        this.id = id;
        this.category = category;
        this.title = title;
        this.articleId = articleId;
        this.summary = summary;
        this.body = body;
        this.author = author;
        this.publishedAt = publishedAt;
        this.tags = tags;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.sourceName = sourceName;
        this.sourceUrl = sourceUrl;
        this.relatedArticleId = relatedArticleId;

        // Fields are assigned first because isValid reads them. An invalid article is never
        // returned to the caller.
        if (!isValid()) {
            throw new InvalidArticleException();
        }
    }

    /**
     * summary may be null. title, body, author, thumbnailUrl, sourceName and sourceUrl may be
     * empty. id, publishedAt and imageUrl must be non-empty, and articleId must pass
     * DateUtil.isValidDateTime.
     */
    private boolean isValid() {
        return id != null &&
                !id.isEmpty() &&
                ArticleCategories.isCategory(category) &&
                title != null &&
                articleId != null &&
                DateUtil.isValidDateTime(articleId) &&
                body != null &&
                author != null &&
                publishedAt != null &&
                !publishedAt.isEmpty() &&
                tags != null &&
                imageUrl != null &&
                !imageUrl.isEmpty() &&
                thumbnailUrl != null &&
                sourceName != null &&
                sourceUrl != null &&
                (relatedArticleId == null || DateUtil.isValidDateTime(relatedArticleId));
    }

    /**
     * articleId is not checked here. A null argument becomes the text "null" inside the URL.
     */
    public static String articleUrl(String articleId) {
        return "https://portal.example/article/" + articleId  + "/";
    }

    /**
     * Extends Throwable rather than Exception, so a catch of Exception will not handle it.
     */
    public static class InvalidArticleException extends Throwable {
    }

    public static class ArticleCategories {

        public static boolean isCategory(String category) {
            // Exact, case-sensitive match. null is rejected because the list holds no null.
            return Arrays.asList("busi-econ", "entertainment", "it", "life", "poli-soci", "sports", "world").contains(category);
        }
    }
}
