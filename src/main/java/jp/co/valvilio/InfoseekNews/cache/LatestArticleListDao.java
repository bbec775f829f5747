/*
 * Caches serialized lists of CategoryQuery in the SQLite table latest_article_list, one row per
 * type and subtype pair. The type is by_keywords or by_publishers and the subtype is the
 * comma-joined keywords or publisher ids. Each public getter and saver only builds that pair and
 * delegates to queryLatestArticles or upsertLatestArticles. Saves stamp a normalized UTC
 * cache_date, which deleteExpired compares against a cutoff. Exceptions are caught, so reads
 * return null and writes do nothing.
 */
package jp.co.valvilio.InfoseekNews.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.mapper.ListItemMapper;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.CategoryQueryList;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.util.StringHelper;

public class LatestArticleListDao implements LatestArticleListCache {
    private final DateUtil timeProvider;
    private final DatabaseHelper databaseHelper;

    LatestArticleListDao(DateUtil timeProvider, DatabaseHelper databaseHelper) {
        this.timeProvider = timeProvider;
        this.databaseHelper = databaseHelper;
    }

    // Updates the row for the given type and subtype, inserting it when none was updated.
    private void upsertLatestArticles(String type, String subtype, List<CategoryQuery> items) {
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("type", type);
                values.put("subtype", subtype);
                // The whole list is stored as a single blob from ListItemMapper.writeItems and
                // read back by ListItemMapper.readItems.
                values.put("latest_articles", ListItemMapper.writeItems(items));
                values.put("cache_date", DateUtil.normalizeToUtc(timeProvider.nowIso()));
                // The existing row for the pair is overwritten in place, so each pair keeps one
                // row with a fresh blob and cache_date.
                int updated = db.updateWithOnConflict("latest_article_list", values,
                        "type = ? AND subtype = ?",
                        new String[]{type, subtype}, SQLiteDatabase.CONFLICT_IGNORE);
                // No row matched, so this is the first save for the pair. The update and the
                // insert run in one transaction.
                if (updated == 0) {
                    db.insert("latest_article_list", null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch (Exception ex) {

        }
    }

    private CategoryQueryList queryLatestArticles(String type, String subtype) {
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(" SELECT *  FROM latest_article_list WHERE type = ? AND subtype = ?",
                    new String[]{type, subtype});

            CategoryQueryList result = null;
            // A pair that was never saved gives an empty cursor and a null result.
            if (cursor.moveToFirst()) {
                result = ListItemMapper.readItems(
                        cursor.getBlob(cursor.getColumnIndex("latest_articles")),
                        cursor.getString(cursor.getColumnIndex("cache_date")));
            }
            cursor.close();
            db.close();
            return result;
        } catch (Exception ex) {
            return null;
        }
    }

    private String joinKeywords(List<String> keywords) {
        // Keywords are joined with commas, so [a, b] becomes subtype "a,b".
        return StringHelper.join(",", keywords);
    }

    private String joinPublisherIds(List<Integer> publisherIds) {
        // Ids are joined the same way as keywords, so for example [3, 17] gives the subtype
        // "3,17".
        return StringHelper.join(",", publisherIds);
    }

    public void deleteExpired(String timestamp) {
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // Rows of either type stamped at or before the cutoff are deleted.
                db.delete("latest_article_list", "cache_date <= ?", new String[]{ DateUtil.normalizeToUtc(timestamp) });
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch (Exception ex) {

        }
    }

    public CategoryQueryList getByKeywords(List<String> keywords) {
        return queryLatestArticles("by_keywords", joinKeywords(keywords));
    }

    public void saveByKeywords(List<String> keywords, List<CategoryQuery> items) {
        upsertLatestArticles("by_keywords", joinKeywords(keywords), items);
    }

    public CategoryQueryList getByPublishers(List<Integer> publisherIds) {
        return queryLatestArticles("by_publishers", joinPublisherIds(publisherIds));
    }

    public void saveByPublishers(List<Integer> publisherIds, List<CategoryQuery> items) {
        upsertLatestArticles("by_publishers", joinPublisherIds(publisherIds), items);
    }
}
