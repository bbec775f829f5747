/*
 * Persists queued event payload strings in one SQLite table with an integer _id and a parameters
 * text column, serving as a string EventStore. Every public operation first calls ensureOpen,
 * which opens a writable connection once and creates the table if it is missing; later calls reuse
 * the cached connection. Records are read and deleted from the head of an unordered table query,
 * which gives first-in, first-out use when ids grow with each insert. Inserts stop once 5000 rows
 * are stored.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class will handle the creation and operations of the event database.
 * Supports storing and retrieving events from the local storage.
 */

public final class EventDatabase
        extends SQLiteOpenHelper
        implements EventStore<String> {

    /**
     * Static, so one monitor is shared by every instance in the process; it guards only the insert
     * in addRecord.
     */
    private final static Object lock = new Object();
    private final Logger logger = new Logger();
    /**
     * Null until the first ensureOpen; after that the same connection is kept for the object's
     * lifetime.
     */
    private SQLiteDatabase database;

    /** Constructs a new EventDatabase. */
    public EventDatabase(Context context, String databaseName) {
        // Version 1 with an empty onCreate and onUpgrade: the schema comes from createTable
        // instead.
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        /* The table is created lazily in createTable */
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        /* empty */
    }

    private long getFirstRecordId() {
        long firstRecordId = -1;
        Cursor cur = database.query("rakuten_analytics", null,
                null, null, null, null, null);
        // moveToFirst is false on an empty table, which leaves -1; deleteRecords treats that as
        // nothing to delete.
        if (cur.moveToFirst()) {
            firstRecordId = Long.parseLong(cur.getString(cur.getColumnIndex(BaseColumns._ID)));
        }
        cur.close();
        return firstRecordId;
    }

    private SQLiteDatabase openDatabase() {
        SQLiteDatabase openedDatabase;
        try {
            // A failure is logged and the open is retried once; a second SQLException propagates
            // to the caller.
            openedDatabase = getWritableDatabase();
        } catch (SQLException e) {
            logger.error(e, "Failed to open database connection");
            openedDatabase = getWritableDatabase();
        }
        logger.debug("Database connection is now open");
        return openedDatabase;
    }

    private void createTable() {
        logger.debug("Creating table");
        String createQuery = String.format(
                "CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY, parameters VARCHAR);",
                "rakuten_analytics");
        database.execSQL(createQuery);
    }

    /**
     * createTable runs only when the connection is first opened, and CREATE TABLE IF NOT EXISTS
     * leaves an existing table untouched.
     */
    private void ensureOpen() {
        if (database == null) {
            database = openDatabase();
            createTable();
        }
    }

    @Override
    public boolean deleteRecords(int rowCount) {
        ensureOpen();
        long firstRecordId = getFirstRecordId();
        if (firstRecordId < 0) {
            return false;
        }
        long recordId;
        try {
            // Deletes ids one at a time from the first id upward. With first id 7 and rowCount 3,
            // it targets 7, 8 and 9, and it returns false at the first id that matches no row.
            for (recordId = firstRecordId; recordId < firstRecordId + rowCount; recordId++) {
                int affectedRows = database.delete("rakuten_analytics", BaseColumns._ID + "=" + recordId, null);
                if (affectedRows == 0) {
                    logger.debug("Tried to delete %d rows, but after %d rows no more rows were affected", rowCount, affectedRows);
                    return false;
                }
            }
        } catch (SQLException e) {
            // An SQLException is logged, and the method still returns true.
            logger.error(e, "failed to delete all %d rows in the db", rowCount);
        }
        return true;
    }

    @Override
    public Collection<String> loadRecords(int limit) {
        ensureOpen();

        Collection<String> rows = new ArrayList<>();
        Cursor cursor = database.query("rakuten_analytics", null,
                null, null, null, null, null);
        // The logged count is the table's total, not the number of rows returned.
        logger.debug("Loaded %d records from db", (int) DatabaseUtils.queryNumEntries(
                database, "rakuten_analytics"));
        int columnNum = cursor.getColumnIndex("parameters");
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(columnNum));
            // Positions are zero-based: with limit 3, rows at positions 0, 1 and 2 are added and
            // the loop stops after the third. A limit of zero or less still returns the first row
            // when any exist.
            if (cursor.getPosition() >= limit - 1) {
                break;
            }
        }
        cursor.close();
        return rows;
    }

    @Override
    public void addRecord(String record) {
        ensureOpen();
        // At 5000 stored rows new records are dropped silently. This size check runs outside the
        // lock.
        if (size() >= 5000) {
            return;
        }
        synchronized (lock) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("parameters", record);
            database.insert("rakuten_analytics", null, contentValues);
        }
    }

    @Override
    public int size() {
        ensureOpen();
        return (int) DatabaseUtils.queryNumEntries(database, "rakuten_analytics");
    }
}
