/*
 * Keeps article and topic clips in the single SQLite table clippable. The two kinds are told apart
 * by is_topic and by a kind prefix on primary_key, while the bare id is kept in article_id. Adds
 * ignore a conflicting insert; removals and the article check look rows up by the prefixed key.
 * Reads rebuild topic rows as SectionQuery and article rows as CategoryQuery. syncArticleClips
 * reconciles the stored article clips with a given list and records any deletion in ConfigStore.
 * Each method opens and closes its own database and catches exceptions, returning null, false or
 * nothing.
 */
package jp.co.valvilio.InfoseekNews.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.entity.SectionQuery;
import jp.co.valvilio.InfoseekNews.entity.Validated;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public class ClipDatabaseDao implements ClipDao {
    private final ConfigStore settings;
    private final DatabaseHelper databaseHelper;
    private final DateUtil timeProvider;

    ClipDatabaseDao(DateUtil timeProvider, ConfigStore settings, DatabaseHelper databaseHelper) {
        this.timeProvider = timeProvider;
        this.settings = settings;
        this.databaseHelper = databaseHelper;
    }

    /**
     * Collects the bare ids of one kind. is_topic is written into the SQL as the literal 1 or 0,
     * so no bind argument is needed. The result is an empty list when nothing is clipped and null
     * on failure.
     */
    private List<String> queryClippedIds(boolean isTopic) {
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(
                    " SELECT article_id FROM clippable WHERE is_topic = " + (isTopic ? 1 : 0), null);

            List<String> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                final String articleId = cursor.getString(cursor.getColumnIndex("article_id"));
                result.add(articleId);
            }
            cursor.close();
            db.close();
            return result;
        } catch (Exception ex) {
            return null;
        }
    }

    private Validated readClipItem(Cursor cursor) {
        try {
            // An is_topic value of 1 marks a topic; any other value is read as an article.
            if (cursor.getInt(cursor.getColumnIndex("is_topic")) == 1) {
                // Topic rows are built without publisher_name, which addTopicClip stores as an
                // empty string.
                return new SectionQuery(
                        cursor.getString(cursor.getColumnIndex("article_id")),
                        cursor.getString(cursor.getColumnIndex("genre")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("image_url")));
            } else {
                return new CategoryQuery(
                        cursor.getString(cursor.getColumnIndex("article_id")),
                        cursor.getString(cursor.getColumnIndex("genre")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("image_url")),
                        cursor.getString(cursor.getColumnIndex("publisher_name")));
            }
        }
        catch (SectionQuery.InvalidSectionQueryException
                | CategoryQuery.InvalidQueryException ex) {
            // A row that fails a constructor's validation yields null, and getClippedItems drops
            // it instead of failing the whole list.
            return null;
        }
    }

    // Articles and topics share one table, so their primary keys are prefixed by kind.
    private String articlePrimaryKey(String articleId) {
        // For example, article id 42 is stored under article_42 and topic id 42 under topic_42, so
        // the same bare id can be clipped as both kinds.
        return "article_" + articleId;
    }

    private String topicPrimaryKey(String topicId) {
        return "topic_" + topicId;
    }

    public List<Validated> getClippedItems() {
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            // The newest clip comes first. The order follows the clipped_date strings, which both
            // add methods write in the same normalized UTC form.
            Cursor cursor = db.rawQuery(" SELECT *  FROM clippable ORDER BY clipped_date DESC",null);

            List<Validated> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                Validated item = readClipItem(cursor);
                if (item != null) {
                    result.add(item);
                }
            }
            cursor.close();
            db.close();
            return result;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public void addArticleClip(String articleId, String genre, String title,
                               String imageUrl, String publisherName) {
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                // The prefixed key identifies the row, while article_id keeps the bare id that the
                // id queries and syncArticleClips read back.
                values.put("primary_key", articlePrimaryKey(articleId));
                values.put("article_id", articleId);
                values.put("genre", genre);
                values.put("title", title);
                values.put("image_url", imageUrl);
                values.put("publisher_name", publisherName);
                values.put("clipped_date", DateUtil.normalizeToUtc(timeProvider.nowIso()));
                // false is stored as 0, the value that queryClippedIds(false) and syncArticleClips
                // filter on.
                values.put("is_topic", false);
                // A conflicting insert is skipped without error, so clipping the same article
                // again keeps the existing row and its first clipped_date.
                db.insertWithOnConflict("clippable", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch (Exception ex) {

        }
    }

    public void addTopicClip(String topicId, String genre, String title, String imageUrl) {
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("primary_key", topicPrimaryKey(topicId));
                values.put("article_id", topicId);
                values.put("genre", genre);
                values.put("title", title);
                values.put("image_url", imageUrl);
                // A topic has no publisher, so an empty string is stored in its place.
                values.put("publisher_name", "");
                values.put("clipped_date", DateUtil.normalizeToUtc(timeProvider.nowIso()));
                values.put("is_topic", true);
                db.insertWithOnConflict("clippable", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public List<String> getClippedArticleIds() {
        return queryClippedIds(false);
    }

    @Override
    public List<String> getClippedTopicIds() {
        return queryClippedIds(true);
    }

    @Override
    public Integer getClipCount() {
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT COUNT(*) AS num_clipped FROM clippable",null);
            // COUNT(*) always returns exactly one row, so moveToFirst succeeds even on an empty
            // table and the count is 0.
            cursor.moveToFirst();
            Integer result = cursor.getInt(cursor.getColumnIndex("num_clipped"));
            cursor.close();
            db.close();
            return result;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public boolean isArticleClipped(String articleId) {
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            // Only the article key is checked, so a topic clip with the same bare id does not
            // count.
            Cursor cursor = db.rawQuery(" SELECT article_id FROM clippable WHERE primary_key = ?",
                    new String[]{articlePrimaryKey(articleId)});

            // Any nonzero row count means the article is clipped. A failed query also returns
            // false, the same answer as not clipped.
            boolean result = cursor.getCount() != 0;
            cursor.close();
            db.close();
            return result;
        }
        catch(Exception ex) {
            return false;
        }
    }

    public void removeArticleClip(String articleId) {
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // Deleting a key that is not stored removes nothing and raises no error.
                db.delete("clippable", "primary_key = ?", new String[]{ articlePrimaryKey(articleId) });
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch(Exception ex) {

        }
    }

    public void removeTopicClip(String topicId) {
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete("clippable", "primary_key = ?", new String[]{ topicPrimaryKey(topicId) });
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch(Exception ex) {

        }
    }

    // Updates the cached article clips from the given list and deletes those no longer present.
    public void syncArticleClips(List<CategoryQuery> allClips) {
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // The stored article ids are read inside the same transaction as the writes below,
                // so the updates and deletes are committed together or not at all.
                Cursor cursor = db.rawQuery(" SELECT article_id FROM clippable WHERE is_topic = 0",null);
                List<String> cachedClips = new ArrayList<>();
                while (cursor.moveToNext()) {
                    final String articleId = cursor.getString(cursor.getColumnIndex("article_id"));
                    cachedClips.add(articleId);
                }
                cursor.close();

                List<String> retrievedClips = new ArrayList<>();
                // Only rows already stored are updated; clips in the list that are not stored yet
                // are not added. Fields map as category to genre, title to title, imageUrl to
                // image_url and publisherName to publisher_name. id is the article id.
                for (CategoryQuery item : allClips) {
                    ContentValues values = new ContentValues();
                    values.put("genre", item.category);
                    values.put("title", item.title);
                    values.put("image_url", item.imageUrl);
                    values.put("publisher_name", item.publisherName);
                    // Matching on the article key leaves topic rows untouched, and an id that is
                    // not stored updates nothing.
                    db.update("clippable", values, "primary_key = ?",
                            new String[]{articlePrimaryKey(item.id)});

                    // Each listed id is recorded whether or not a row was updated, so no listed id
                    // is deleted below.
                    retrievedClips.add(item.id);
                }

                // removeAll drops every occurrence of each listed id, and what remains are stored
                // clips missing from the list. For example, stored [1, 2, 3] and list [2, 3, 4]
                // leave [1] to delete, and 4 is not added.
                cachedClips.removeAll(retrievedClips);
                for (String articleId : cachedClips) {
                    db.delete("clippable", "primary_key = ?",
                            new String[]{articlePrimaryKey(articleId)});
                }

                // The flag is set only when at least one clip was deleted, and nothing here ever
                // clears it.
                if (!cachedClips.isEmpty()) {
                    settings.putBoolean("clip.articles_have_been_deleted", true);
                }

                // If anything before this line throws, the transaction ends without it and none of
                // the updates or deletes are kept.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch(Exception ex) {

        }
    }
}
