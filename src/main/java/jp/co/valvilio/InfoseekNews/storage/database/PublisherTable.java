/*
 * Creates the publisher table, keyed by the integer publisher_id. position, section, name,
 * logo_url and description are required, and is_favorite is 0 unless given.
 */
package jp.co.valvilio.InfoseekNews.storage.database;

import android.database.sqlite.SQLiteDatabase;

public class PublisherTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + "publisher" + "(" +
                "publisher_id INTEGER PRIMARY KEY NOT NULL," +
                "position INTEGER NOT NULL," +
                "section TEXT NOT NULL," +
                "name TEXT NOT NULL," +
                "logo_url TEXT NOT NULL," +
                "description TEXT NOT NULL," +
                "is_favorite BOOLEAN NOT NULL DEFAULT 0" +
                ");");
    }

}
