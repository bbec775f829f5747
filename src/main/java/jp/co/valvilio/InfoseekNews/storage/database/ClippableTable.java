/*
 * Creates the clippable table. Rows are keyed by a separate primary_key instead of article_id, so
 * one article_id may appear in several rows. is_topic has no default and must be given.
 */
package jp.co.valvilio.InfoseekNews.storage.database;

import android.database.sqlite.SQLiteDatabase;

public class ClippableTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + "clippable" + "(" +
                "primary_key TEXT PRIMARY KEY NOT NULL," +
                "article_id TEXT NOT NULL," +
                "genre TEXT NOT NULL," +
                "title TEXT NOT NULL," +
                "image_url TEXT NOT NULL," +
                "publisher_name TEXT NOT NULL," +
                "clipped_date TEXT NOT NULL," +
                "is_topic BOOLEAN NOT NULL" +
                ");");
    }

}
