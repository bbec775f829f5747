/*
 * Creates the article cache table: one blob per article_id, with its cache date and an is_read
 * flag that starts at 0.
 */
package jp.co.valvilio.InfoseekNews.storage.database;

import android.database.sqlite.SQLiteDatabase;

public class ArticleTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + "article" + "(" +
                "article_id TEXT PRIMARY KEY NOT NULL," +
                "article BLOB NOT NULL," +
                "cache_date TEXT NOT NULL," +
                "is_read BOOLEAN NOT NULL DEFAULT 0" + ");");

        // When an article row is deleted, this trigger also deletes the related_article_list row
        // with the same article_id, so a removed article leaves no related list behind.
        db.execSQL(" CREATE TRIGGER on_delete_article_cascade AFTER DELETE ON " + "article" + " " +
                "BEGIN " +
                    "DELETE FROM " + "related_article_list" + " " +
                    "WHERE article_id = old.article_id; " +
                "END;");
    }

}
