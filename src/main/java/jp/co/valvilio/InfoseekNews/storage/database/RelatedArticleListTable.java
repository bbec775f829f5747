/*
 * Creates the related_article_list cache, one blob per article_id. The article table's delete
 * trigger removes these rows.
 */
package jp.co.valvilio.InfoseekNews.storage.database;

import android.database.sqlite.SQLiteDatabase;

public class RelatedArticleListTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + "related_article_list" + "(" +
                "article_id TEXT PRIMARY KEY NOT NULL," +
                "related_articles BLOB NOT NULL," +
                "cache_date TEXT NOT NULL" +
                ");");
    }

}
