/*
 * Creates the notice table, one row per genre. contents defaults to an empty string, and
 * closed_date stays NULL until a value is written.
 */
package jp.co.valvilio.InfoseekNews.storage.database;

import android.database.sqlite.SQLiteDatabase;

public class NoticeTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + "notice" + "(" +
                "genre TEXT PRIMARY KEY NOT NULL," +
                "contents TEXT NOT NULL DEFAULT ''," +
                "cache_date TEXT NOT NULL," +
                "closed_date TEXT DEFAULT NULL" +
                ");");
    }

}
