/*
 * Stores the top-tab setup in the top_tab table. Each row is a genre, clip, publishers or keyword
 * tab with a position, a displayed flag and date columns. getTopTabs and getDisplayedTabs share
 * queryTabs, which sorts the rows and maps each one to a Query subclass through readTab.
 * saveTopTabs writes back order and visibility for existing rows, while addKeyword and
 * removeKeyword insert and delete keyword rows keyed by KeywordQuery.keywordId. Each method that
 * touches the database opens and closes its own handle and turns failures into null or no change.
 */
package jp.co.valvilio.InfoseekNews.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.entity.ClipQuery;
import jp.co.valvilio.InfoseekNews.entity.GenreQuery;
import jp.co.valvilio.InfoseekNews.entity.KeywordQuery;
import jp.co.valvilio.InfoseekNews.entity.PublishersQuery;
import jp.co.valvilio.InfoseekNews.entity.Query;
import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public class TopTabDao implements TopTabStore {
    private final DateUtil clock;
    private final DatabaseHelper databaseHelper;

    TopTabDao(DateUtil clock, DatabaseHelper databaseHelper) {
        this.clock = clock;
        this.databaseHelper = databaseHelper;
    }

    /**
     * The where argument is pasted into the SQL as is, so it must be empty or begin with WHERE.
     * Sorting puts displayed rows first, then rows with a position before rows without one, then
     * by position, then by added_date. Example: a displayed tab at position 2, a displayed keyword
     * with NULL position and a hidden tab at position 0 come out in exactly that order.
     */
    private List<Query> queryTabs(String where) {
        try {
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            String sql = " SELECT * " +
                    " FROM top_tab " + where +
                    " ORDER BY is_displayed DESC," +
                    "position IS NULL ASC," +
                    "position ASC," +
                    "added_date ASC";
            Cursor cursor = database.rawQuery(sql, null);
            // Rows that readTab cannot map are left out, so the list can be shorter than the row
            // count.
            List<Query> topTabList = new ArrayList<>();
            while (cursor.moveToNext()) {
                Query tab = readTab(cursor);
                if (tab != null) topTabList.add(tab);
            }
            cursor.close();
            database.close();
            return topTabList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Maps the type column to a code and then to a subclass. An unknown type gives -1 and falls
     * through to null. A NULL type makes the string switch throw NullPointerException, which is
     * caught and also yields null.
     */
    private Query readTab(Cursor cursor) {
        try {
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String subtype = cursor.getString(cursor.getColumnIndex("subtype"));
            boolean enabled = cursor.getInt(cursor.getColumnIndex("is_displayed")) == 1;
            int columnIndex = cursor.getColumnIndex("display_start_date");
            // Null when the column is NULL; otherwise the stored text is passed to the query
            // unchanged.
            String displayStartDate = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
            int typeInt;
            switch (type) {
                case "genre":
                    typeInt = 0;
                    break;
                case "clip":
                    typeInt = 1;
                    break;
                case "publishers":
                    typeInt = 2;
                    break;
                case "keyword":
                    typeInt = 3;
                    break;
                default:
                    typeInt = -1;
                    break;
            }
            // Genre and keyword tabs carry the subtype column; clip and publishers tabs use no
            // subtype.
            if (typeInt == 0) return new GenreQuery(subtype, enabled, displayStartDate);
            if (typeInt == 1) return new ClipQuery(enabled, displayStartDate);
            if (typeInt == 2) return new PublishersQuery(enabled, displayStartDate);
            if (typeInt == 3) return new KeywordQuery(subtype, enabled, displayStartDate);
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public List<Query> getTopTabs() {
        return queryTabs("");
    }

    /**
     * keyword must not be null because isEmpty runs outside the try. An empty keyword is ignored.
     * The row id comes from KeywordQuery.keywordId, the same key addKeyword writes.
     */
    @Override
    public void removeKeyword(String keyword) {
        if (keyword.isEmpty()) return;
        try {
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                String type = KeywordQuery.keywordId(keyword);
                database.delete("top_tab", "id = ?", new String[]{type});
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                database.close();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void saveTopTabs(List<Query> topTabList) {
        try {
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                // These are the ids displayed before this save, used to tell which tabs are
                // becoming visible now.
                List<String> displayedIds = new ArrayList<>();
                Cursor cursor = database.rawQuery("SELECT id FROM top_tab WHERE is_displayed = 1", null);
                while (cursor.moveToNext()) {
                    displayedIds.add(cursor.getString(cursor.getColumnIndex("id")));
                }
                cursor.close();
                int position = 0;
                for (Query tab : topTabList) {
                    ContentValues values = new ContentValues();
                    // Positions count from 0 in list order.
                    values.put("position", position++);
                    values.put("is_displayed", tab.enabled);
                    // display_start_date is set only when a tab goes from hidden to displayed. A
                    // tab that was already displayed gets no key here, so update keeps its old
                    // date.
                    if (tab.enabled) {
                        if (!displayedIds.contains(tab.id)) {
                            values.put("display_start_date", DateUtil.normalizeToUtc(clock.nowIso()));
                        }
                    } else {
                        // Hiding a tab clears its date, so showing it again later stamps a fresh
                        // one.
                        values.put("display_start_date", (String) null);
                    }
                    // Update only: a tab with no row is not inserted, and rows missing from the
                    // list keep their old position and flag.
                    database.update("top_tab", values, "id = ?", new String[]{tab.id});
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                database.close();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public List<String> getKeywords() {
        try {
            SQLiteDatabase database = databaseHelper.getReadableDatabase();
            // Returns keywords in the order they were added, regardless of tab position.
            String sql = " SELECT subtype" +
                    " FROM top_tab" +
                    " WHERE type = ?" +
                    " ORDER BY added_date ASC";
            String[] args = {"keyword"};
            Cursor cursor = database.rawQuery(sql, args);
            List<String> keywords = new ArrayList<>();
            while (cursor.moveToNext()) {
                keywords.add(cursor.getString(cursor.getColumnIndex("subtype")));
            }
            cursor.close();
            database.close();
            return keywords;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public List<Query> getDisplayedTabs() {
        return queryTabs("WHERE is_displayed = 1");
    }

    @Override
    public void addKeyword(String keyword) {
        // keyword must not be null because isEmpty runs outside the try; an empty keyword is
        // ignored.
        if (keyword.isEmpty()) return;
        try {
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                // The row id comes from KeywordQuery.keywordId, the same key removeKeyword deletes
                // by.
                String type = KeywordQuery.keywordId(keyword);
                ContentValues values = new ContentValues();
                values.put("id", type);
                values.put("type", "keyword");
                values.put("subtype", keyword);
                // A new keyword is displayed at once, with both dates set to the current UTC time.
                // Position is not written, so the row keeps the column default until saveTopTabs
                // assigns one.
                values.put("is_displayed", true);
                values.put("added_date", DateUtil.normalizeToUtc(clock.nowIso()));
                values.put("display_start_date", DateUtil.normalizeToUtc(clock.nowIso()));
                // If the insert hits a constraint conflict, the existing row stays as it was and
                // no error is raised.
                database.insertWithOnConflict("top_tab", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                database.close();
            }
        } catch (Exception e) {
        }
    }
}
