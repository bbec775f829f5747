/*
 * Converts an Article to bytes and back using Java serialization of an ArticleRecord, with the
 * Article's related links flattened into KeyValueRecords of title and url. On read, the record's
 * fields go to the Article constructor together with a caller-supplied cache date, and the stored
 * key/value pairs are rebuilt into Tags. ObjectSerializer reports decoding failures as null rather
 * than as an exception.
 */
package jp.co.valvilio.InfoseekNews.cache.mapper;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.record.ArticleRecord;
import jp.co.valvilio.InfoseekNews.cache.record.KeyValueRecord;
import jp.co.valvilio.InfoseekNews.cache.serialization.ObjectSerializer;
import jp.co.valvilio.InfoseekNews.entity.Article;
import jp.co.valvilio.InfoseekNews.entity.Tag;

public class ArticleMapper {

    /**
     * A null tag list makes the for-each throw NullPointerException; an empty list gives an empty
     * result.
     */
    private static List<KeyValueRecord> toRecords(final List<Tag> tags)
    {
        List<KeyValueRecord> result = new ArrayList<>();
        for (Tag tag : tags)
        {
            result.add(new KeyValueRecord(tag.title, tag.url));
        }
        return result;
    }

    /**
     * Pairs the Tag constructor rejects are dropped without notice, so the rebuilt list can be
     * shorter than the stored one; for example, three stored pairs with one rejected yield two
     * Tags.
     */
    private static List<Tag> fromRecords(final List<KeyValueRecord> records)
    {
        List<Tag> result = new ArrayList<>();
        for (KeyValueRecord record : records)
        {
            try {
                result.add(new Tag(record.key, record.value));
            }
            catch(Tag.InvalidTagException e){}
        }
        return result;
    }

    /**
     * Returns null if serialization hits an IOException, such as a value in the record that is not
     * serializable.
     */
    public static byte[] toBytes(final Article article) {
        return ObjectSerializer.serialize(new ArticleRecord(
            article.id,
            article.category,
            article.title,
            article.publishDate,
            article.thumbnailUrl,
            article.imageUrl,
            article.enlargedImageUrl,
            article.body,
            toRecords(article.relatedLinks),
            article.publisherName,
            article.publisherLogoUrl,
            article.publisherWebsiteUrl,
            article.publisherCopyright)
        );
    }

    /**
     * cacheDate is not in the bytes; the caller supplies it on every read. The result is null
     * when the bytes don't decode or when Article rejects the values.
     */
    public static Article readArticle(final byte[] bytes, final String cacheDate) {
        try {
            final ArticleRecord record = (ArticleRecord)ObjectSerializer.deserialize(bytes);
            if (record == null) {
                return null;
            }
            else {
                return new Article(
                    record.id,
                    record.category,
                    record.title,
                    record.articleId,
                    record.summary,
                    record.body,
                    record.author,
                    record.publishedAt,
                    fromRecords(record.tags),
                    record.imageUrl,
                    record.thumbnailUrl,
                    record.sourceName,
                    record.sourceUrl,
                    cacheDate
                );
            }
        }
        catch(Article.InvalidArticleException e){
            return null;
        }
    }
}
