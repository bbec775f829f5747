/*
 * Creates the latest_article_list cache: one articles blob per type and subtype, with its cache
 * date. The table declares no primary key or unique constraint.
 */
package jp.co.valvilio.InfoseekNews.storage.database;

import android.database.sqlite.SQLiteDatabase;

public class LatestArticleListTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + "latest_article_list" + "(" +
                "type TEXT NOT NULL," +
                "subtype TEXT NOT NULL," +
                "latest_articles BLOB NOT NULL," +
                "cache_date TEXT NOT NULL" +
                ");");
    }

}
