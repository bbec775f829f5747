/*
 * Caches the publisher list in the publisher table and keeps each publisher's favorite flag across
 * refreshes. savePublishers rewrites rows in the given order, deletes rows the new list lacks, and
 * records a UTC cache date in ConfigStore. loadPublishers returns null until that date exists,
 * then rebuilds a KanaEntryList from the rows in stored position order. markFavorite and
 * unmarkFavorite toggle the flag per id, and savePublishers raises a ConfigStore flag when a
 * removed publisher had been a favorite. Each method that touches the database opens and closes
 * its own handle and turns failures into null or no change.
 */
package jp.co.valvilio.InfoseekNews.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.KanaEntry;
import jp.co.valvilio.InfoseekNews.entity.KanaEntryList;
import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.util.StringHelper;

public class PublisherDao implements PublisherStore {
    private final DateUtil clock;
    private final ConfigStore preferences;
    private final DatabaseHelper databaseHelper;

    PublisherDao(DateUtil clock, ConfigStore preferences, DatabaseHelper databaseHelper) {
        this.clock = clock;
        this.preferences = preferences;
        this.databaseHelper = databaseHelper;
    }

    /**
     * Reads the current cursor row; returns null when KanaEntry rejects the values, and callers
     * then skip that row.
     */
    private KanaEntry readPublisher(Cursor cursor) {
        try {
            return new KanaEntry(cursor.getInt(cursor.getColumnIndex("publisher_id")),
                    cursor.getString(cursor.getColumnIndex("section")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("logo_url")),
                    cursor.getString(cursor.getColumnIndex("description")));
        } catch (KanaEntry.InvalidKanaEntryException e) {
            return null;
        }
    }

    @Override
    public KanaEntryList loadPublishers() {
        try {
            // Only savePublishers writes this key, so its absence means no list was ever saved,
            // and null is returned without opening the database.
            String cacheDate = preferences.getString("cache.publishers_cache_date", null);
            if (cacheDate == null) return null;
            SQLiteDatabase database = databaseHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(" SELECT * " +
                    " FROM publisher" +
                    " ORDER BY position ASC", null);
            // Stays null if KanaEntryList rejects the stored cache date; in that case no rows are
            // read and null is returned.
            KanaEntryList publishers = null;
            try {
                // throws
                publishers = new KanaEntryList(cacheDate);
                // Rows arrive sorted by position, the order savePublishers wrote them in; rows
                // that readPublisher rejects are dropped.
                while (cursor.moveToNext()) {
                    KanaEntry publisher = readPublisher(cursor);
                    if (publisher != null) publishers.add(publisher);
                }
            } catch (KanaEntryList.InvalidKanaEntryListException e) {
            }
            cursor.close();
            database.close();
            return publishers;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void markFavorite(int publisherId) {
        try {
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                // Android stores the boolean as 1, which is the value getFavoriteIds and
                // savePublishers test for.
                values.put("is_favorite", true);
                String sql = "publisher_id = " + publisherId;
                // If no row has this id, nothing changes; marking a favorite never creates a
                // publisher row.
                database.update("publisher", values, sql, null);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                database.close();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void savePublishers(KanaEntryList publishers) {
        try {
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                // These are snapshots taken before the rewrite. After the loop they show which
                // rows were dropped and which favorites went with them.
                List<Integer> storedIds = new ArrayList<>();
                List<Integer> favoriteIds = new ArrayList<>();
                Cursor cursor = database.rawQuery(" SELECT publisher_id, is_favorite" +
                        " FROM publisher", null);
                while (cursor.moveToNext()) {
                    int publisherId = cursor.getInt(cursor.getColumnIndex("publisher_id"));
                    storedIds.add(publisherId);
                    if (cursor.getInt(cursor.getColumnIndex("is_favorite")) == 1) {
                        favoriteIds.add(publisherId);
                    }
                }
                cursor.close();
                int position = 0;
                List<Integer> providedIds = new ArrayList<>();
                for (KanaEntry publisher : publishers) {
                    // The values leave out is_favorite, so updating an existing row keeps its
                    // favorite flag.
                    ContentValues values = new ContentValues();
                    values.put("publisher_id", publisher.id);
                    // Positions count from 0 in iteration order, and loadPublishers sorts by them.
                    values.put("position", position++);
                    values.put("section", publisher.kana);
                    values.put("name", publisher.label);
                    values.put("logo_url", publisher.logoUrl);
                    values.put("description", publisher.description);
                    String sql = "publisher_id = " + publisher.id;
                    // Upsert keyed by publisher_id: update the row, or insert it when no row
                    // matched.
                    int affected = database.updateWithOnConflict("publisher", values, sql, null, SQLiteDatabase.CONFLICT_IGNORE);
                    if (affected == 0) database.insert("publisher", null, values);
                    providedIds.add(publisher.id);
                }
                // Leaves only the stored ids that the new list lacks. Example: stored [1,2,3] and
                // provided [2,3,4] leave [1], so row 1 is deleted and row 4 has just been
                // inserted.
                storedIds.removeAll(providedIds);
                if (!storedIds.isEmpty()) {
                    // The leftover ids form the IN list, so every stale row goes in one delete.
                    String ids = StringHelper.join(",", storedIds);
                    database.delete("publisher", "publisher_id IN (" + ids + ")", null);
                }
                // Example: favorites [1,2] with deleted ids [1] leave [2]. The size drops from 2
                // to 1, so the flag is set. This class only ever sets the flag to true.
                int favoriteCount = favoriteIds.size();
                favoriteIds.removeAll(storedIds);
                if (favoriteIds.size() < favoriteCount) {
                    preferences.putBoolean("cache.favorite_publishers_deleted", true);
                }
                // loadPublishers needs this key before it returns anything.
                preferences.putString("cache.publishers_cache_date", DateUtil.normalizeToUtc(clock.nowIso()));
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                database.close();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public List<Integer> getFavoriteIds() {
        try {
            SQLiteDatabase database = databaseHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(" SELECT publisher_id" +
                    " FROM publisher" +
                    " WHERE is_favorite = 1", null);
            List<Integer> favorites = new ArrayList<>();
            while (cursor.moveToNext()) {
                favorites.add(cursor.getInt(cursor.getColumnIndex("publisher_id")));
            }
            cursor.close();
            database.close();
            return favorites;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void unmarkFavorite(int publisherId) {
        try {
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("is_favorite", false);
                String sql = "publisher_id = " + publisherId;
                database.update("publisher", values, sql, null);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                database.close();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public KanaEntry getPublisher(int publisherId) {
        try {
            SQLiteDatabase database = databaseHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(" SELECT * " +
                    " FROM publisher" +
                    " WHERE publisher_id = " + publisherId, null);
            KanaEntry publisher = cursor.moveToFirst() ? readPublisher(cursor) : null;
            cursor.close();
            database.close();
            return publisher;
        } catch (Exception e) {
            return null;
        }
    }
}
