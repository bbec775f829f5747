/*
 * Converts an ArticleLinkList to bytes as a serialized list of FeedItemRecords and rebuilds it
 * from those bytes plus a caller-supplied id and cache date. Entries are mapped one by one in both
 * directions, and any entry the ArticleLink constructor rejects on read is skipped rather than
 * failing the whole list.
 */
package jp.co.valvilio.InfoseekNews.cache.mapper;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.record.FeedItemRecord;
import jp.co.valvilio.InfoseekNews.cache.serialization.ObjectSerializer;
import jp.co.valvilio.InfoseekNews.entity.ArticleLink;
import jp.co.valvilio.InfoseekNews.entity.ArticleLinkList;

/**
 * Stores ArticleLinkList entries as serialized FeedItemRecords. articleId and cacheDate are not in
 * the bytes and must be passed back on read.
 */
public class FeedMapper {

    private static List<FeedItemRecord> toFeedRecords(final List<ArticleLink> articles) {
        List<FeedItemRecord> result = new ArrayList<>();
        for (ArticleLink article : articles) {
            result.add(new FeedItemRecord(article.id, article.category, article.title,
                article.publishDate, article.thumbnail, article.publisherName));
        }
        return result;
    }

    /**
     * The result is null when decoding fails or when ArticleLinkList rejects articleId or
     * cacheDate.
     */
    public static ArticleLinkList readFeed(final String articleId,
                                                     final byte[] bytes, final String cacheDate) {
        try {
            final List<FeedItemRecord> items = (List<FeedItemRecord>) ObjectSerializer.deserialize(bytes);
            // ObjectSerializer turns any decoding failure into null, which is checked here before
            // the list is built.
            if (items == null) {
                return null;
            }
            else {
                ArticleLinkList feed = new ArticleLinkList(articleId, cacheDate);
                feed.addAll(fromFeedRecords(items));
                return feed;
            }
        }
        catch(ArticleLinkList.InvalidArticleLinkListException e){
            return null;
        }
    }

    /**
     * Skipped entries make the result shorter than the stored list; an empty stored list gives an
     * empty feed, not null.
     */
    private static List<ArticleLink> fromFeedRecords(final List<FeedItemRecord> records) {
        List<ArticleLink> result = new ArrayList<>();
        for (FeedItemRecord record : records) {
            try {
                result.add(new ArticleLink(record.title, record.url, record.imageUrl,
                    record.date, record.source, record.category));
            }
            catch(ArticleLink.InvalidArticleLinkException e){}
        }
        return result;
    }

    /**
     * The records are copied into an ArrayList, a Serializable list type, before writing; the
     * result is null when serialization throws an IOException.
     */
    public static byte[] writeFeed(final ArticleLinkList articles){
        return ObjectSerializer.serialize(new ArrayList<>(toFeedRecords(articles)));
    }
}
