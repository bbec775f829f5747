package jp.co.valvilio.InfoseekNews.cache.mapper;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.record.ListItemRecord;
import jp.co.valvilio.InfoseekNews.cache.serialization.ObjectSerializer;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.CategoryQueryList;

/**
 * Stores CategoryQuery entries as serialized ListItemRecords. The cache date is not part of the
 * bytes and is passed in on read.
 */
public class ListItemMapper {

    private static List<ListItemRecord> toItemRecords(final List<CategoryQuery> items) {
        List<ListItemRecord> result = new ArrayList<>();
        for (CategoryQuery item : items) {
            result.add(new ListItemRecord(item.id, item.category, item.title, item.imageUrl,
                item.publisherName));
        }
        return result;
    }

    /**
     * The result is null when decoding fails or when the list rejects the cache date. An empty
     * stored list gives an empty, non-null result.
     */
    public static CategoryQueryList readItems(
        final byte[] bytes, final String cacheDate) {
        try {
            // This cast is unchecked, so element types are only checked when the loop uses them.
            final List<ListItemRecord> items = (List<ListItemRecord>)ObjectSerializer.deserialize(bytes);
            if (items == null) {
                return null;
            }
            else {
                CategoryQueryList feed = new CategoryQueryList(cacheDate);
                feed.addAll(fromItemRecords(items));
                return feed;
            }
        }
        catch(CategoryQueryList.InvalidCategoryQueryListException e){
            return null;
        }
    }

    /**
     * Invalid entries are skipped, so if every record fails the result is an empty list.
     */
    private static List<CategoryQuery> fromItemRecords(final List<ListItemRecord> records) {
        List<CategoryQuery> result = new ArrayList<>();
        for (ListItemRecord record : records) {
            try {
                result.add(new CategoryQuery(record.title, record.url, record.imageUrl,
                    record.date, record.source));
            }
            catch(CategoryQuery.InvalidQueryException e){}
        }
        return result;
    }

    public static byte[] writeItems(final List<CategoryQuery> item){
        return ObjectSerializer.serialize(toItemRecords(item));
    }
}
