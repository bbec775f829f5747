/*
 * Keeps one notice row per genre in the notice table of the SQLite database that DatabaseHelper
 * provides. getNotice turns the row for a genre into a Feed. saveNotice upserts a feed's contents
 * and stamps it with the current UTC time from the injected DateUtil. setClosedDate changes only
 * the closed_date column of a row that already exists. Each method that touches the database opens
 * and closes its own handle, and any failure yields null for the reader or no change for the
 * writers.
 */
package jp.co.valvilio.InfoseekNews.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import jp.co.valvilio.InfoseekNews.entity.Feed;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public class NoticeDao implements SettingsDao {
    private final DateUtil clock;
    private final DatabaseHelper databaseHelper;

    /**
     * Package-private, so code outside this package gets instances through
     * NoticeDaoFactory.create.
     */
    NoticeDao(DateUtil clock, DatabaseHelper databaseHelper) {
        this.clock = clock;
        this.databaseHelper = databaseHelper;
    }

    @Override
    public Feed getNotice(String type) {
        try {
            SQLiteDatabase database = databaseHelper.getReadableDatabase();
            String sql = " SELECT * " +
                    " FROM notice" +
                    " WHERE genre = ?";
            String[] args = {type};
            Cursor cursor = database.rawQuery(sql, args);
            // Stays null when no row matches the genre or when the Feed constructor rejects the
            // stored values with InvalidFeedException.
            Feed feed = null;
            if (cursor.moveToFirst()) {
                try {
                    feed = new Feed(cursor.getString(cursor.getColumnIndex("genre")),
                            cursor.getString(cursor.getColumnIndex("contents")),
                            cursor.getString(cursor.getColumnIndex("cache_date")),
                            cursor.getString(cursor.getColumnIndex("closed_date")));
                } catch (Feed.InvalidFeedException ignored) {}
            }
            cursor.close();
            database.close();
            return feed;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void setClosedDate(String type, String closedDate) {
        // A null closedDate passes this check and clears the column; a non-null value that
        // DateUtil.isValidDateTime rejects leaves the row untouched.
        if (closedDate != null && !DateUtil.isValidDateTime(closedDate)) {
            return;
        }
        try {
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("closed_date", closedDate);
                String sql = "genre = ?";
                String[] args = {type};
                // This only updates, so if no notice row exists for the genre yet, nothing is
                // written.
                database.update("notice", values, sql, args);
                database.setTransactionSuccessful();
            } finally {
                // endTransaction commits only when setTransactionSuccessful was reached, so an
                // exception from update rolls the change back.
                database.endTransaction();
                database.close();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void saveNotice(Feed feed) {
        try {
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("genre", feed.type);
                values.put("contents", feed.contents);
                // cache_date always records the time of this save, normalized to UTC, and never a
                // date carried by the feed.
                values.put("cache_date", DateUtil.normalizeToUtc(clock.nowIso()));
                String sql = "genre = ?";
                String[] args = {feed.type};
                // Upsert by genre: update first, and insert only when no row matched. For example,
                // the first save for a genre updates 0 rows and so inserts; a second save updates
                // the 1 existing row.
                int affected = database.updateWithOnConflict("notice", values, sql, args, SQLiteDatabase.CONFLICT_IGNORE);
                if (affected == 0) database.insert("notice", null, values);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                database.close();
            }
        } catch (Exception e) {
        }
    }
}
