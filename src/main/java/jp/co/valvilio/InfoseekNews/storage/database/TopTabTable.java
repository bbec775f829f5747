/*
 * Builds the top_tab table and seeds it with ten default tabs: eight genre tabs at positions 0 to
 * 7, a publishers tab at 8 and a clip tab at 9. createTable reads the clock once, normalizes it to
 * UTC and passes that one string to every insert helper. Each helper runs one INSERT with bound
 * arguments. The genre helper also writes subtype, while the other two leave subtype at its ''
 * default. Row ids come from GenreQuery, PublishersQuery and ClipQuery, and each id must be
 * distinct because it is the primary key.
 */
package jp.co.valvilio.InfoseekNews.storage.database;

import android.database.sqlite.SQLiteDatabase;

import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.entity.ClipQuery;
import jp.co.valvilio.InfoseekNews.entity.GenreQuery;
import jp.co.valvilio.InfoseekNews.entity.PublishersQuery;

public class TopTabTable {

    /**
     * clock supplies the current time. It is read once, so every seeded row shares one
     * timestamp as both added_date and display_start_date.
     */
    public static void createTable(SQLiteDatabase db, DateUtil clock) {
        // position and display_start_date have no NOT NULL, so they may hold NULL. is_displayed
        // defaults to 1, and since no insert here sets it, every seeded tab starts displayed.
        db.execSQL("CREATE TABLE " + "top_tab" + "(" +
                "id TEXT PRIMARY KEY NOT NULL," +
                "type TEXT NOT NULL," +
                "subtype TEXT NOT NULL DEFAULT ''," +
                "position INTEGER NULLABLE DEFAULT NULL," +
                "is_displayed BOOLEAN NOT NULL DEFAULT 1," +
                "added_date TEXT NOT NULL," +
                "display_start_date TEXT NULLABLE" +
                ");");

        // Insert the default category tabs
        String defaultAddedDate = DateUtil.normalizeToUtc(clock.nowIso());
        // Positions go up by one from 0 through the genre list and continue into the publishers
        // (8) and clip (9) tabs, so adding a genre here means shifting those two numbers.
        insertGenreTab(db, defaultAddedDate, 0, "all");
        insertGenreTab(db, defaultAddedDate, 1, "entertainment");
        insertGenreTab(db, defaultAddedDate, 2, "poli-soci");
        insertGenreTab(db, defaultAddedDate, 3, "sports");
        insertGenreTab(db, defaultAddedDate, 4, "busi-econ");
        insertGenreTab(db, defaultAddedDate, 5, "world");
        insertGenreTab(db, defaultAddedDate, 6, "it");
        insertGenreTab(db, defaultAddedDate, 7, "life");

        insertPublishersTab(db, defaultAddedDate, 8);
        insertClipTab(db, defaultAddedDate, 9);
    }

    /**
     * The id comes from GenreQuery.genreId(subtype) and is the primary key. If two subtypes give
     * the same id, execSQL throws SQLException and onCreate stops. The values are bound as
     * arguments, not joined into the SQL text.
     */
    private static void insertGenreTab(SQLiteDatabase db, String addedDate, int position, String subtype) {
        db.execSQL("" +
                        "INSERT INTO " + "top_tab" + " " +
                        "(" +
                        "id," +
                        "type," +
                        "subtype," +
                        "position," +
                        "added_date," +
                        "display_start_date" +
                        ") VALUES " +
                        "(?,?,?,?,?,?)" +
                        ";",
                new Object[] {
                        GenreQuery.genreId(subtype),
                        "genre",
                        subtype,
                        position,
                        addedDate,
                        addedDate
                }
        );
    }

    /**
     * Inserts the publishers tab with id PublishersQuery.typeName() and type 'publishers'. subtype
     * is left out of the column list, so it takes its '' default.
     */
    private static void insertPublishersTab(SQLiteDatabase db, String addedDate, int position) {
        db.execSQL("" +
                        "INSERT INTO " + "top_tab" + " " +
                        "(" +
                        "id," +
                        "type," +
                        "position," +
                        "added_date," +
                        "display_start_date" +
                        ") VALUES " +
                        "(?,?,?,?,?)" +
                        ";",
                new Object[] {
                        PublishersQuery.typeName(),
                        "publishers",
                        position,
                        addedDate,
                        addedDate
                }
        );
    }

    /**
     * Same shape as insertPublishersTab, for the clip tab with id ClipQuery.typeName() and type
     * 'clip'. If that id matches an id already seeded, the insert throws and createTable stops
     * there.
     */
    private static void insertClipTab(SQLiteDatabase db, String addedDate, int position) {
        db.execSQL("" +
                        "INSERT INTO " + "top_tab" + " " +
                        "(" +
                        "id," +
                        "type," +
                        "position," +
                        "added_date," +
                        "display_start_date" +
                        ") VALUES " +
                        "(?,?,?,?,?)" +
                        ";",
                new Object[] {
                        ClipQuery.typeName(),
                        "clip",
                        position,
                        addedDate,
                        addedDate
                }
        );
    }

}
