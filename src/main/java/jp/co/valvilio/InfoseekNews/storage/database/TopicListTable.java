package jp.co.valvilio.InfoseekNews.storage.database;

import android.database.sqlite.SQLiteDatabase;

public class TopicListTable {

    public static void createTable(SQLiteDatabase db) {
        // One row per genre, holding that genre's topics as a blob and the time they were cached.
        db.execSQL("CREATE TABLE " + "topic_list" + "(" +
                "genre TEXT PRIMARY KEY NOT NULL," +
                "topics BLOB NOT NULL," +
                "cache_date TEXT NOT NULL" +
                ");");
    }

}
