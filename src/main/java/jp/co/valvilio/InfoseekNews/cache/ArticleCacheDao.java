/*
 * Stores serialized articles in the SQLite table article, keyed by article_id, with a UTC
 * cache_date stamped at save time and an is_read flag. Each public method opens its own database
 * from the helper and closes it before returning, so no connection is held between calls. Writes
 * run inside a transaction. Exceptions are caught: writers then do nothing, and readers return
 * null. saveArticle and saveArticles both go through upsertArticle, and deleteExpired compares
 * cache_date against a cutoff that is normalized the same way.
 */
package jp.co.valvilio.InfoseekNews.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.cache.mapper.ArticleMapper;
import jp.co.valvilio.InfoseekNews.entity.Article;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public class ArticleCacheDao implements ArticleCache {
    private final DateUtil timeProvider;
    private final DatabaseHelper databaseHelper;

    ArticleCacheDao(DateUtil timeProvider, DatabaseHelper databaseHelper) {
        this.timeProvider = timeProvider;
        this.databaseHelper = databaseHelper;
    }

    // Inserts the article, or updates the existing row when the insert is ignored.
    private void upsertArticle(SQLiteDatabase db, Article article) {
        // A null entry is skipped, so a list that contains nulls still saves its other articles.
        if (article == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("article_id", article.id);
        values.put("article", ArticleMapper.toBytes(article));
        // The stamp is normalized to UTC, the same form deleteExpired applies to its cutoff, so
        // both sides of that comparison are written alike.
        values.put("cache_date", DateUtil.normalizeToUtc(timeProvider.nowIso()));
        // With CONFLICT_IGNORE, a clash on an existing row makes the insert return -1 instead of
        // throwing. The update below then overwrites the blob and cache_date, and is_read is left
        // alone because it is not among the values.
        long inserted = db.insertWithOnConflict("article", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if (inserted <= 0) {
            db.update("article", values, "article_id = ?", new String[]{ article.id });
        }
    }

    public void deleteExpired(String timestamp) {
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // Rows stamped at or before the cutoff are removed, so an entry stamped exactly at
                // the cutoff is deleted too.
                db.delete("article", "cache_date <= ?", new String[]{ DateUtil.normalizeToUtc(timestamp) });
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch(Exception ex) {

        }
    }

    @Override
    public Article getArticle(String articleId) {
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(" SELECT *  FROM article WHERE article_id = ?",
                new String[]{articleId});

            try {
                Article result = null;
                // An unknown id gives an empty cursor, so the result stays null, the same value
                // returned on any exception.
                if (cursor.moveToFirst()) {
                    result = ArticleMapper.readArticle(cursor.getBlob(cursor.getColumnIndex("article")), cursor.getString(cursor.getColumnIndex("cache_date")));
                }
                return result;
            } finally {
                // Closing in finally releases the cursor and database even when mapping throws;
                // that exception then reaches the outer catch and the method returns null.
                cursor.close();
                db.close();
            }
        }
        catch(Exception ex) {
            return null;
        }
    }

    @Override
    public List<String> getReadArticleIds() {
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(" SELECT article_id FROM article WHERE is_read = 1",
                    null);

            // An empty list means no article is marked read, while null means the query failed.
            List<String> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                final String articleId = cursor.getString(cursor.getColumnIndex("article_id"));
                result.add(articleId);
            }

            cursor.close();
            db.close();

            return result;
        }
        catch(Exception ex) {
            return null;
        }
    }

    public void markAsRead(String articleId) {
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                // Only is_read changes. An id with no stored row updates nothing and no row is
                // created, so marking an article before saving it has no effect.
                values.put("is_read", true);
                db.update("article", values, "article_id = ?", new String[]{ articleId });
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch(Exception ex) {

        }
    }

    public void saveArticles(List<Article> articles) {
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // The whole batch shares one transaction. If any step throws,
                // setTransactionSuccessful is never reached and none of the batch is kept.
                for (Article article : articles) {
                    upsertArticle(db, article);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch(Exception ex) {

        }
    }

    public void saveArticle(Article article) {
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                upsertArticle(db, article);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch(Exception ex) {

        }
    }
}
