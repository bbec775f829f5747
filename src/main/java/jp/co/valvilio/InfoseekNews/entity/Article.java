/*
 * Holds one news article as final fields that are checked once, at construction. The full
 * constructor assigns every field and then runs isValid, throwing InvalidArticleException when any
 * rule fails, so a caller only ever receives an Article that passed those rules. The shorter
 * constructor delegates to it. Category names come from the nested ArticleCategories list, which
 * other entity classes reuse, and date strings are judged by DateUtil.isValidDateTime.
 */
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
    public final String publishDate;
    public final String thumbnailUrl;
    public final String imageUrl;
    public final String enlargedImageUrl;
    public final String body;
    /**
     * Must be non-null, but its elements are not inspected, and the list is stored by reference as
     * passed.
     */
    public final List<Tag> relatedLinks;
    public final String publisherName;
    public final String publisherLogoUrl;
    public final String publisherWebsiteUrl;
    public final String publisherCopyright;

    /**
     * Same as the full constructor with cacheDate null, which the cache-date check accepts.
     */
    public Article(
            String id,
            String category,
            String title,
            String publishDate,
            String thumbnailUrl,
            String imageUrl,
            String enlargedImageUrl,
            String body,
            List<Tag> relatedLinks,
            String publisherName,
            String publisherLogoUrl,
            String publisherWebsiteUrl,
            String publisherCopyright
    ) throws InvalidArticleException {
        this(id, category, title, publishDate, thumbnailUrl, imageUrl, enlargedImageUrl, body,
                relatedLinks, publisherName, publisherLogoUrl, publisherWebsiteUrl, publisherCopyright, null);
    }

    /**
     * Null means no cache date; any other value must pass DateUtil.isValidDateTime or construction
     * fails.
     */
    public final String cacheDate;

    public Article(
            String id,
            String category,
            String title,
            String publishDate,
            String thumbnailUrl,
            String imageUrl,
            String enlargedImageUrl,
            String body,
            List<Tag> relatedLinks,
            String publisherName,
            String publisherLogoUrl,
            String publisherWebsiteUrl,
            String publisherCopyright,
            String cacheDate
    ) throws InvalidArticleException {

        // All fields are assigned before the check because isValid reads the fields; checking
        // first would see only nulls and reject every article.
        this.id = id;
        this.category = category;
        this.title = title;
        this.publishDate = publishDate;
        this.thumbnailUrl = thumbnailUrl;
        this.imageUrl = imageUrl;
        this.enlargedImageUrl = enlargedImageUrl;
        this.body = body;
        this.relatedLinks = relatedLinks;
        this.publisherName = publisherName;
        this.publisherLogoUrl = publisherLogoUrl;
        this.publisherWebsiteUrl = publisherWebsiteUrl;
        this.publisherCopyright = publisherCopyright;
        this.cacheDate = cacheDate;

        // The object is never handed back when this throws, so no half-valid Article escapes the
        // constructor.
        if (!isValid()) {
            throw new InvalidArticleException();
        }
    }

    /**
     * thumbnailUrl may be null. title, imageUrl, enlargedImageUrl, publisherLogoUrl,
     * publisherWebsiteUrl and publisherCopyright may be empty. id, body and publisherName must be
     * non-empty, and publishDate must pass DateUtil.isValidDateTime.
     */
    private boolean isValid() {
        // Each null check comes before the isEmpty or DateUtil call on the same field, and &&
        // short-circuits, so a null never reaches those calls. A null category fails because the
        // list contains no null.
        return id != null &&
                !id.isEmpty() &&
                ArticleCategories.isCategory(category) &&
                title != null &&
                publishDate != null &&
                DateUtil.isValidDateTime(publishDate) &&
                imageUrl != null &&
                enlargedImageUrl != null &&
                body != null &&
                !body.isEmpty() &&
                relatedLinks != null &&
                publisherName != null &&
                !publisherName.isEmpty() &&
                publisherLogoUrl != null &&
                publisherWebsiteUrl != null &&
                publisherCopyright != null &&
                (cacheDate == null || DateUtil.isValidDateTime(cacheDate));
    }

    /**
     * Plain concatenation with a trailing slash and no encoding; id "abc" ends the path in "abc/",
     * and a null id yields "null" in the path.
     */
    public static String articleUrl(String articleId) {
        return "https://portal.example/article/" + articleId  + "/";
    }

    /**
     * Extending Throwable makes this a checked exception, so every caller of the constructors must
     * catch or declare it.
     */
    public static class InvalidArticleException extends Throwable {
    }

    public static class ArticleCategories {

        /**
         * Exact, case-sensitive match against seven names, so "Sports" or "all" returns false; the
         * list is rebuilt on each call.
         */
        public static boolean isCategory(String category) {
            return Arrays.asList("busi-econ", "entertainment", "it", "life", "poli-soci", "sports", "world").contains(category);
        }
    }
}
