/*
 * Caches one CategoryFilterList per genre in the SQLite table topic_list, with the topics stored
 * as a serialized blob next to a UTC cache_date string. putItem encodes through
 * TopicListMapper.writeTopics and stamps the current time. getItem decodes the first matching row
 * through TopicListMapper.readTopics, which takes the genre and cache date from their own columns
 * rather than from the blob. Both methods swallow every exception, so a failed read looks the same
 * as a cache miss.
 */
package jp.co.valvilio.InfoseekNews.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import jp.co.valvilio.InfoseekNews.cache.mapper.TopicListMapper;
import jp.co.valvilio.InfoseekNews.entity.CategoryFilterList;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public class SqliteTopicCache implements ItemCache {
    private final DatabaseHelper dbHelper;
    private final DateUtil clock;

    SqliteTopicCache(
        final DateUtil clock,
        final DatabaseHelper dbHelper
    ) {
        this.clock = clock;
        this.dbHelper = dbHelper;
    }

    @Override
    public CategoryFilterList getItem(final String genre) {
        try {
            final SQLiteDatabase db = dbHelper.getReadableDatabase();
            final Cursor cursor = db.rawQuery(" SELECT * " +
                " FROM topic_list" +
                " WHERE genre = ?", new String[]{genre});
            CategoryFilterList result = null;
            // Only the first matching row is read; putItem's update-then-insert keeps a single row
            // per genre as long as rows are written only through it.
            if (cursor.moveToFirst()) {
                result = TopicListMapper.readTopics(
                    cursor.getString(cursor.getColumnIndex("genre")),
                    cursor.getBlob(cursor.getColumnIndex("topics")),
                    cursor.getString(cursor.getColumnIndex("cache_date")));
            }

            cursor.close();
            db.close();
            return result;
        }
        catch (Exception e) {
            return null;
        }
    }

    @Override
    public void putItem(final CategoryFilterList topics) {
        try {
            final SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                final ContentValues values = new ContentValues();
                values.put("genre", topics.genre);
                values.put("topics", TopicListMapper.writeTopics(topics));
                values.put("cache_date", DateUtil.normalizeToUtc(clock.nowIso()));

                long result = db.updateWithOnConflict("topic_list", values,
                    "genre = ?", new String[]{topics.genre}, SQLiteDatabase.CONFLICT_IGNORE);

                // No row for this genre yet, so add a new one
                if (result == 0) {
                    db.insert("topic_list", null, values);
                }

                // Reached only when the update and insert did not throw; otherwise endTransaction
                // rolls the transaction back and the outer catch discards the error.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
        catch (Exception e) { }
    }
}
