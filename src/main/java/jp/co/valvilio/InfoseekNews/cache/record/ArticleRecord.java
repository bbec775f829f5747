/*
 * A plain mutable record with public fields. It is Serializable so it can be written as a Java
 * object stream. Every value is kept as given, with no parsing; publishedAt, for example, stays a
 * string.
 */
package jp.co.valvilio.InfoseekNews.cache.record;

import java.io.Serializable;
import java.util.List;

/**
 * One article as ArticleMapper stores it; the constructor takes the fields in mapper order.
 */
public class ArticleRecord implements Serializable {
    public String id;
    public String category;
    public String title;
    public String articleId;
    public String summary;
    public String body;
    public String author;
    public String publishedAt;
    /**
     * Kept by reference. For the record to serialize, the list and its KeyValueRecord elements
     * must be serializable too.
     */
    public List<KeyValueRecord> tags;
    public String imageUrl;
    public String thumbnailUrl;
    public String sourceName;
    public String sourceUrl;

    /**
     * Thirteen parameters, twelve of them String. Swapping two of those still compiles, so callers
     * must keep exactly the field order shown. id and articleId are separate values.
     */
    public ArticleRecord(final String id, final String category, final String title,
                         final String articleId, final String summary, final String body,
                         final String author, final String publishedAt, final List<KeyValueRecord> tags,
                         final String imageUrl, final String thumbnailUrl, final String sourceName,
                         final String sourceUrl) {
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
    }
}
