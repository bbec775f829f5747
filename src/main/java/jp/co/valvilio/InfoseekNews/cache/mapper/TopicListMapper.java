/*
 * Converts a CategoryFilterList to bytes as a serialized list of TopicRecords and back, carrying
 * each entry's isNew flag as the record's selected boolean. SqliteTopicCache stores the bytes in
 * its topics column and, on read, passes the row's genre and cache_date alongside them. Entries
 * the CategoryFilter constructor rejects are dropped.
 */
package jp.co.valvilio.InfoseekNews.cache.mapper;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.record.TopicRecord;
import jp.co.valvilio.InfoseekNews.cache.serialization.ObjectSerializer;
import jp.co.valvilio.InfoseekNews.entity.CategoryFilter;
import jp.co.valvilio.InfoseekNews.entity.CategoryFilterList;

/**
 * Stores CategoryFilter entries as serialized TopicRecords. The genre and cache date are supplied by
 * the caller, not read from the bytes.
 */
public class TopicListMapper {

    private static List<TopicRecord> toTopicRecords(final List<CategoryFilter> items) {
        List<TopicRecord> result = new ArrayList<>();
        for (CategoryFilter item : items) {
            result.add(new TopicRecord(item.id, item.category, item.title, item.imageUrl, item.isNew));
        }
        return result;
    }

    /**
     * Returns null when serialization throws an IOException.
     */
    public static byte[] writeTopics(final CategoryFilterList topics){
        return ObjectSerializer.serialize(toTopicRecords(topics));
    }

    /**
     * The result is null when decoding fails or when CategoryFilterList rejects genre or cacheDate.
     */
    public static CategoryFilterList readTopics(
        final String genre, final byte[] bytes, final String cacheDate) {
        try {
            // Any decoding failure comes back from ObjectSerializer as null rather than as an
            // exception.
            final List<TopicRecord> items = (List<TopicRecord>)ObjectSerializer.deserialize(bytes);
            if (items == null) {
                return null;
            }
            else {
                CategoryFilterList topics = new CategoryFilterList(genre, cacheDate);
                topics.addAll(fromTopicRecords(items));
                return topics;
            }
        }
        catch(CategoryFilterList.InvalidCategoryFilterListException e){
            return null;
        }
    }

    /**
     * For example, five stored records with two rejected give a list of three; an empty stored
     * list gives an empty, non-null result.
     */
    private static List<CategoryFilter> fromTopicRecords(final List<TopicRecord> records) {
        List<CategoryFilter> result = new ArrayList<>();
        for (TopicRecord record : records) {
            try {
                result.add(new CategoryFilter(record.title, record.url, record.imageUrl,
                    record.date, record.selected));
            }
            catch(CategoryFilter.InvalidCategoryFilterException e){}
        }
        return result;
    }
}
