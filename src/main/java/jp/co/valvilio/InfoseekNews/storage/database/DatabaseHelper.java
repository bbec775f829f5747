package jp.co.valvilio.InfoseekNews.storage.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Opens the app database. The schema is built only in onCreate, and clock is used only
 * to date the seeded top tab rows.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final DateUtil clock;

    public DatabaseHelper(Context context, String databaseName,
                          SQLiteDatabase.CursorFactory cursorFactory, DateUtil clock, int version) {
        super(context, databaseName, cursorFactory, version);
        this.clock = clock;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ArticleTable.createTable(db);
        ClippableTable.createTable(db);
        NoticeTable.createTable(db);
        LatestArticleListTable.createTable(db);
        PublisherTable.createTable(db);
        RelatedArticleListTable.createTable(db);
        TopicListTable.createTable(db);
        // TopTabTable also inserts default rows, so it needs the clock.
        TopTabTable.createTable(db, clock);
    }

    /**
     * The stores close the database after each call, from several threads at once. Each caller gets
     * its own reference, so one caller's close does not close the database under another's query.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();
        db.acquireReference();
        return db;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = super.getReadableDatabase();
        db.acquireReference();
        return db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new DowngradeProhibitedException();
    }

    /**
     * A SQLException subtype, so callers can tell a refused downgrade apart from other database
     * errors.
     */
    public static class DowngradeProhibitedException extends SQLException {
    }
}
